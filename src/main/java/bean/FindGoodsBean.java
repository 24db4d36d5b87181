/*
 * List response whose status and total are strings, with an ArrayList of GoodsInfo rows describing
 * a route, company, contact and prices; BeanAdapterUtils builds GoodsInfo from an empty-truck
 * item.
 */
package bean;

import java.util.ArrayList;

public class FindGoodsBean {

	public ArrayList<GoodsInfo> data;
	public String info;
	public String status, total;
	
	public static class GoodsInfo {
		public String status;
		public String id, true_name,
				s_province, s_city, s_county, province, city, county,
				company_name;
		public long start_time;
		public String km;
		public String order_num;
		public String new_num;
		public String user_id;
		public String user_mobile;
		public String goods_driver_type;
		public String goods_type;
		public String com_status;//公司认证状态1认证通过2待审核3未通过打回平台

		/**
		 * Starts as "", so a row built in code has a non-null is_read.
		 */
		public String is_read = "";
		public String is_send;
		public String is_contact;//是否联系过
		public String matching_degree;
		public String way_city;

		public String reference_price;
		public String unit_price;
	}
}
