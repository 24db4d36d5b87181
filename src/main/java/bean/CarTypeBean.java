/*
 * List response of CarType rows holding ID, MAKE_NAME and FIRST_LETTER; total is a String here,
 * not an int.
 */
package bean;

import java.util.ArrayList;

public class CarTypeBean {
	
	public int status;
	public String info;
	public String total;
	public ArrayList<CarType> data;
	
	public static class CarType{
		public String ID;
		public String MAKE_NAME;
		public String FIRST_LETTER;
	}

}
