/*
 * Result holder with an integer status and an info message only.
 */
package bean;

public class DisptchBean {

	public int status;
	public String info;

}
