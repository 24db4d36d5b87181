/*
 * List response with integer status and total, info text and CarInfo rows whose ten fields are all
 * strings.
 */
package bean;

import java.util.ArrayList;

public class CarManagerBean {
	public int status;
	public String info;
	public int total;
	public ArrayList<CarInfo> data;
	
	public static class CarInfo {
		public String truck_id, is_del, truck_models, province, truck_tonnage,
				truck_type, truck_license_plate, truck_pic, truck_time, sf;
	}
}
