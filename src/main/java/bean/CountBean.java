/*
 * Response with string status and info and an AllInfo payload; AllInfo carries monthly totals and
 * flags, all as strings, plus a wallet_list of Wallet_List rows, each one record with its own id,
 * driver, amounts, rates and date, again as strings.
 */
package bean;

import java.util.ArrayList;

public class CountBean {

  public String status;
  public String info;
  public AllInfo data;

  public static class AllInfo {

    public String this_month_total;
    public String this_month_income;
    public String transfer_flag;
    public String goods_success_order_count;
    public String is_send_sms;
    public ArrayList<Wallet_List> wallet_list;

    public static class Wallet_List {

      public String id;
      public String driver_name;
      public String start_time;
      public String order_status;
      public String order_type;
      public String the_day_income;
      public String empty_driving_rate;
      public String empty_driving;
      public String driver_id;
      public String order_amount;
      public String date;
    }
  }
}
