/*
 * List response with integer status and total and Serializable GoodsListInfon rows;
 * BeanAdapterUtils turns such a row into an EmptyBeanList.EmptyInfo.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListBean {
  public ArrayList<GoodsListInfon> data;
  public String info;
  public int status, total;

  public static class GoodsListInfon implements Serializable{
    public String status,SN;
    public String id,
        goods_type,
        true_name,
        way_city,
        city,
        order_num,
        province,
        new_num,
        goods_driver_type,
        s_province,
        s_city,
        s_county,
        is_expired,
        is_review,
        total,
				county;
    /**
     * Held as a long, the same type as EmptyInfo.start_time, so it copies across directly.
     */
    public long start_time;
    public String km;

    public String agreement_price;
    public String reference_price;
    public String unit_price;
  }
}
