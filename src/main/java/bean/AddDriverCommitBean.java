/*
 * Result holder with an integer status and an info message, and no payload.
 */
package bean;

public class AddDriverCommitBean {

	public int status;
	public String info;
}
