/*
 * Response whose Data payload carries an admin_id and admin_name pair.
 */
package bean;

import global.BaseEntity;

public class AddManager extends BaseEntity {

	public Data data;

	public static class Data {
		public String admin_id;
		public String admin_name;
	}
}
