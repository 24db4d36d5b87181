/*
 * List response with integer status, string info and total, and Invoice rows whose in_addtime is a
 * long and every other field a String.
 */
package bean;

import java.util.List;

public class InvoiceBean {

	public int status;
	public String info,total;
	public List<Invoice> data;

	public static class Invoice{
		public long in_addtime;
		public String in_id, in_linkman, in_details, in_status,
				in_report_number, in_truck_num, in_province, in_city,
				in_county, in_amount, in_mobile;
	}
}
