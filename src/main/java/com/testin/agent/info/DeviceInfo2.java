/*
 * Collects device and app identity into one process-wide instance and renders it as a flat
 * JSON-style string for the agent. getInstance builds the object from the first Context it
 * receives and refreshes only the orientation on each later call. toJson combines these cached
 * fields with the static screen size, the configured channel and the current location from
 * LocationHelper.
 */
package com.testin.agent.info;

import android.content.Context;
import android.os.Build;

import com.testin.agent.a.AgentApplication;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.LocationHelper;

public class DeviceInfo2 {

	/**
	 * Each string field starts as "NA", and orientation starts as "undefined". The constructor
	 * overwrites every field except orientation, which getInstance sets.
	 */
	private String udid = "NA";

	private String appVersion = "NA";
	private String osVersion = "NA";
	private String deviceModel = "NA";
	private String packageName = "NA";
	private String orientation = "undefined";

	/**
	 * These are public and static, so they are shared and set from outside this class. toJson
	 * writes them as quoted strings, so a width of 0 is emitted as "0".
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private Context context = null;
	
	private static DeviceInfo2 instance;

	private DeviceInfo2(Context context) {

		this.udid = DeviceUtils.getUdid(context);
		this.appVersion = DeviceUtils.getAppVersion(context);
		this.osVersion = Build.VERSION.RELEASE;
		// Brand and model are joined with a slash, so brand A and model B give "A/B".
		this.deviceModel = Build.BRAND + "/" + Build.MODEL;
		this.packageName = context.getPackageName();
		
		this.context = context;
	}

	public static DeviceInfo2 getInstance(Context context) {
		// Only the first caller's context is stored; later contexts are used just to read the
		// orientation.
		if (instance == null) {
			instance = new DeviceInfo2(context);
		}
		instance.orientation = DeviceUtils.getOrientation(context); // 每次获取时刷新方向
		return instance;
	}

	public String toJson() {
		StringBuffer sb = new StringBuffer();
		// Without a loaded config the channel is the empty string, so the output holds "chid":"".
		String childId = AgentApplication.config != null ? AgentApplication.config.getAppChannel() : "";
		sb.append("{");
		sb.append("\"und\":");
		sb.append("\"" + this.udid + "\"");
		sb.append(",");
		sb.append("\"av\":");
		sb.append("\"" + this.appVersion + "\"");
		sb.append(",");
		sb.append("\"ov\":");
		sb.append("\"" + this.osVersion + "\"");
		sb.append(",");
		sb.append("\"mt\":");
		sb.append("\"" + this.deviceModel + "\"");
		sb.append(",");
		sb.append("\"chid\":");
		sb.append("\"" + childId + "\"");
		sb.append(",");
		sb.append("\"pgn\":");
		sb.append("\"" + this.packageName + "\"");
		sb.append(",");
		sb.append("\"ori\":");
		sb.append("\"" + this.orientation + "\"");
		sb.append(",");
		sb.append("\"sh\":");
		sb.append("\"" + screenHeight + "\"");
		sb.append(",");
		sb.append("\"sw\":");
		sb.append("\"" + screenWidth + "\"");
		sb.append(",");
		sb.append("\"sv\":");
		sb.append("\"0.9.1\"");
		sb.append(",");
		sb.append("\"on\":");
		sb.append("1");
		sb.append(",");
		sb.append("\"pro\":");
		sb.append("\"5.2.0\"");
		if (context != null) {
			sb.append(",");
			sb.append("\"loc\":");
			sb.append("{");
			sb.append("\"lot\":");
			sb.append(LocationHelper.getInstance(context).getLongitude());
			sb.append(",");
			sb.append("\"lat\":");
			sb.append(LocationHelper.getInstance(context).getLatitude());
			sb.append("}");
		}

		sb.append("}");

		return sb.toString();
	}

	public String getUdid() {
		return udid;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getPackageName() {
		return packageName;
	}

}
