/*
 * Driver record that extends BaseEntity and is Serializable, holding identity, contact, truck and
 * status strings plus float speed and direction.
 */
package bean;

import global.BaseEntity;

import java.io.Serializable;

public class DriverData extends BaseEntity implements Serializable {

	public String user_id, is_del, head_pic,
			true_name, driving_licence;
	public float speed, direction;



	public String user_status;
	//在线状态
	public String is_online = "1";

	public String order_success;

	public String sf;// 1在线  4忙碌
	public String reg_datetime;
	public String mobile_num;// 联系电话
	public String truck_license_plate;// 车牌号
  public String truck_models;// 车辆品牌
	public String point_str;
  public String truck_tonnage;// 车辆吨位
  public String points;// 车辆积分
}
