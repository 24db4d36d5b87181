/*
 * Response whose Address payload holds int my_num and is_address and the strings truck_new_num and
 * goods_new_num.
 */
package bean;

import global.BaseEntity;

public class AddAddressBean extends BaseEntity {

	public Address data;

	public static class Address {
		public int my_num, is_address;
		public String truck_new_num;
		public String goods_new_num;
	}
}
