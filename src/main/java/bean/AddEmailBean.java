/*
 * Response whose Data payload carries only a string id.
 */
package bean;

import global.BaseEntity;

public class AddEmailBean extends BaseEntity {

	public Data data;

	public static class Data {
		public String id;
	}
}
