/*
 * Response with a DriverProvice payload holding a single proshort_name string.
 */
package bean;

import global.BaseEntity;

public class DriverProvinceBean extends BaseEntity{
	
	public DriverProvice data;
	
	public static class DriverProvice{
		public String proshort_name;
	}

}
