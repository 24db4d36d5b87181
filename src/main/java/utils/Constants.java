/*
 * Holds shared string keys: an entity key and two network-state labels, all mutable statics.
 */
package utils;

public class Constants {
	//这个文件只是定义常量 防止字符串写死照成错误

	public static String KEY_ENTITY = "key_entity";

	//网络链接
	public static  String NET_CONNECT = "NET_CONNECTED";

	public static  String NET_NOT_CONNECTED = "NET_NOT_CONNECTED";

}
