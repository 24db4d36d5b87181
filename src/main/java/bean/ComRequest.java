/*
 * Result holder with info text and an integer status, nothing more.
 */
package bean;

public class ComRequest {

	public String info;
	public int status;
}
