/*
 * Result holder whose status and info are both strings.
 */
package bean;

public class ImportBillBean {
	
	public String info;
	public String status;
}
