/*
 * Holds an ArrayList of BankInfo name and value string pairs, with no status field.
 */
package bean;

import java.util.ArrayList;

public class BankBean {

	public ArrayList<BankInfo> data;

	public static class BankInfo {
		public String name;
		public String value;
	}
}
