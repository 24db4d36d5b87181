/*
 * Paged response with string status, integer total, a user_token and GoodsPageInfo rows that hold
 * every field as a String.
 */
package bean;

import java.util.ArrayList;

public class GoodsPageBean {

	public String status;
	public String info;
	public int total;
	public String user_token;
	public ArrayList<GoodsPageInfo> data;

	public static class GoodsPageInfo{

		public String id;
		public String status;
		public String mate_id;
		public String goods_type;
		public String goods_driver_type;
		public String way_city;
		public String province;
		public String city;
		public String county;
		public String s_province;
		public String s_city;
		public String s_county;
		/**
		 * Unlike GoodsListInfon, start_time here is a String, so it cannot be copied straight into
		 * the long start_time of the other item types.
		 */
		public String start_time;
		public String km;
		public String SN;
		public String total;
		public String order_num;
		public String is_expired;
		public String is_review;

		public String agreement_price;
	}
}
