/*
 * Callback contract with one method that receives a reason string.
 */
package receiver;

public interface OpenCallBack {

	public void open(String reason);
}
