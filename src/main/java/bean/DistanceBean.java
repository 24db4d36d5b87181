/*
 * Response with an int total and a Data payload holding km as a string.
 */
package bean;

import global.BaseEntity;

public class DistanceBean extends BaseEntity {
	
	public Data data;
	public int total;
	
	public static class Data{
		public String km;
	}

}
