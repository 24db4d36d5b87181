/*
 * Converts between list item shapes: an EmptyBeanList.EmptyInfo becomes a FindGoodsBean.GoodsInfo,
 * and a GoodsListBean.GoodsListInfon becomes an EmptyInfo. Both static methods build a fresh
 * object, copy fields one by one and return it; a null argument throws NullPointerException on the
 * first field read.
 */
package bean;

public class BeanAdapterUtils {

  /**
   * 空车转货源
   */
  public static FindGoodsBean.GoodsInfo emptyInfoChangeToGoodsInfo(EmptyBeanList.EmptyInfo data) {
    // Fields not assigned below keep their defaults, so is_read stays "" and status stays null in
    // the returned GoodsInfo.
    FindGoodsBean.GoodsInfo bean = new FindGoodsBean.GoodsInfo();
    bean.id = data.id;
    bean.user_id = data.driver_id;
    bean.start_time = data.start_time;
    bean.province = data.province;
    bean.city = data.city;
    bean.county = data.county;
    bean.s_province = data.s_province;
    bean.s_city = data.s_city;
    bean.s_county = data.s_county;
    bean.goods_driver_type = data.truck_type;
    bean.company_name = data.company_name;
    bean.com_status = data.com_status;
    bean.km = data.km;
    bean.user_mobile = data.mobile_num;
    bean.is_contact = data.is_contact;
    bean.matching_degree = data.matching_degree;
    bean.way_city = data.way_city;
    bean.goods_type = data.truck_license_plate;
    bean.true_name = data.true_name;
    bean.user_mobile = data.mobile_num;
    bean.reference_price = data.reference_price;
    bean.unit_price = data.unit_price;
    return bean;
  }

  /**
   * 货源转空车
   */
  public static EmptyBeanList.EmptyInfo goodsInfoChangeToEmptyInfo(GoodsListBean.GoodsListInfon bean) {
    EmptyBeanList.EmptyInfo data = new EmptyBeanList.EmptyInfo();
    data.id = bean.id;
    data.start_time = bean.start_time;
    data.province = bean.province;
    data.city = bean.city;
    data.county = bean.county;
    data.s_province = bean.s_province;
    data.s_city = bean.s_city;
    data.s_county = bean.s_county;
    // Merges two fields into one label, so "flatbed" and "steel" give "flatbed (steel)"; a null
    // part appears as the text "null".
    data.truck_type = bean.goods_driver_type +" ("+bean.goods_type+")";
    data.km = bean.km;
    data.way_city = bean.way_city;
    // Copying overwrites the "" defaults of EmptyInfo, so a null price in the source becomes null
    // here; order_num is not copied and stays 0.
    data.reference_price = bean.reference_price;
    data.unit_price = bean.unit_price;
    return data;
  }
}
