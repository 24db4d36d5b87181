/*
 * Response with an int total and a Data payload holding a string status.
 */
package bean;

import global.BaseEntity;

public class ComStatusBean extends BaseEntity {
	
	public Data data;
	public int total;
	
	public static class Data{
		public String status;
	}
}
