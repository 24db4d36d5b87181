/*
 * List response of Dispatch rows, each an admin_id and admin_name pair.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class DispathBean extends BaseEntity {
	public List<Dispatch> data;

	public static class Dispatch {
		public String admin_id;
		public String admin_name;
	}

}
