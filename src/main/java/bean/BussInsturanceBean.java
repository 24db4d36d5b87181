/*
 * List of name and value options, each with an isSelect flag that starts as false.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class BussInsturanceBean extends BaseEntity {

	public List<BussInsturance> data;

	public static class BussInsturance {
		public String name;
		public String value;
		public boolean isSelect;
	}
}
