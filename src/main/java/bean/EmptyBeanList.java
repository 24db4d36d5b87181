/*
 * List response with info, integer status and total, and an ArrayList of EmptyInfo items;
 * EmptyInfo is Serializable and holds route, truck, contact and price fields.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EmptyBeanList {
  public String info;
  public int status, total;
  public ArrayList<EmptyInfo> data;

  public static class EmptyInfo implements Serializable{
    public String id,
        driver_id,
        mobile_num,
        truck_license_plate,
        company_name,
        true_name,
				SN,
				matching_degree,
				mate_id,
        com_status;//公司认证状态1认证通过2待审核3未通过打回平台
    public int order_num, total;
    public long start_time;

    public String city,
        province,
        county,
        km,
        new_num,
        s_province,
        s_city,
        s_county,
        way_city,
        truck_type;

    public String truck_models,//车型号
        truck_tonnage;//载重

    public String truck_pic;

    /**
     * Separate from the list-level status on the outer class.
     */
    public int status;

    public String is_read,is_expired,is_review;

    public String agreement_price;
    /**
     * Price fields start as "" instead of null; BeanAdapterUtils.emptyInfoChangeToGoodsInfo
     * carries these values into GoodsInfo, whose price fields have no such default.
     */
    public String reference_price = "";
    public String unit_price ="";

		public String is_contact;//是否联系过
  }
}
