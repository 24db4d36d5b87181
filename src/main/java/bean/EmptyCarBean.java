/*
 * List response with info, integer status and total, and MyEmptyCar rows of place, truck and
 * contact strings with a long start_time.
 */
package bean;

import java.util.ArrayList;

public class EmptyCarBean {

	public String info;
	public int status, total;
	public ArrayList<MyEmptyCar> data;

	
	public static class MyEmptyCar {
		public String id, province, city, county, truck_models, sf, km,
				s_province, s_city, s_county, truck_tonnage, truck_pic,
				truck_license_plate, mobile_num, true_name;
		public long start_time;
	}
}
