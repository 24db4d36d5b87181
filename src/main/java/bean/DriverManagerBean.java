package bean;

import java.util.ArrayList;

public class DriverManagerBean {
//	在线状态1 在线, 4 忙碌 5 离线

	public int status;
	public String info;
	public int total;
	
	public ArrayList<DriverInfo> data;
	/**
	 * driving_licence 驾驶证号mobile_num 联系电话
	 * head_pic 用户头像
	 * user_status 用户状态
	 * order_success 完成订单量
	 * reg_datetime 注册时间
	 * is_del 0正常1删除
	 * is_egt_8 0为假  1为真
	 * user_attendance_time  签到时间
	 */
	public static class DriverInfo {
		public String user_id,
				true_name,
				user_status,
				driving_licence,
				mobile_num,
				head_pic,
				order_success,
				user_attendance_time;

		/**
		 * is_del is an int, 0 normal and 1 deleted, unlike the string is_del in DriverData.
		 */
		public int is_del;
		/**
		 * reg_datetime is a long here but a string in DriverData.
		 */
		public long reg_datetime;
		public String points;
		public String is_egt_8;

		public String is_online;
	}
}
