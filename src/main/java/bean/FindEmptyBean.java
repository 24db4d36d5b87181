/*
 * List response with MyCarInfo rows describing a truck, its driver, start and destination places
 * and distance.
 */
package bean;

import java.util.ArrayList;

public class FindEmptyBean {	
	public ArrayList<MyCarInfo> data;
	public String info;
	public int status, total;

	public static class MyCarInfo{
		public int is_push;
		public String id,
				truck_models,
				true_name,
				truck_pic,
				truck_license_plate,
				mobile_num,
				truck_tonnage,
				s_province,
				driver_id,
				s_city,
				s_county,
				province,
				company_name,
				is_contact,
				truck_type,
				matching_degree,
				city,
				county;
		/**
		 * An int here, whereas EmptyInfo and GoodsInfo hold com_status as a String.
		 */
		public int com_status;
		public long start_time;
		public String km;
	}
}
