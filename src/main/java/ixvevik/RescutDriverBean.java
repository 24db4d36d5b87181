/*
 * Parsed driver-list response: status, total and info, plus the driver rows in data.
 */
package ixvevik;

import java.util.ArrayList;

public class RescutDriverBean {
	public String status,total,info;
	public ArrayList<IsDriverInfo> data;
	
	public static class IsDriverInfo{
		public String user_status,distance,point_str;
		public String mobile_num,user_id,head_pic;
		public String true_name;
	}

}
