/*
 * Serializable reply holding a request's status code and its message text.
 */
package global;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	
	/**访问请求状态*/
	public int status;
	
	/**提示信息 */
	public  String info;


}
