/*
 * Response with string status and Email rows of id, email and a boolean isSelect that starts
 * false.
 */
package bean;

import java.util.ArrayList;

public class EmailBean {
	public String info;
	public String status;
	public ArrayList<Email> data;

	public static class Email {
		public String id, email;
		public boolean isSelect;
	}
}
