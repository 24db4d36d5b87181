/*
 * Holds a status and info pair, both kept as strings.
 */
package bean;

public class ScoketDis {

    /**
     * status : 500
     * info : 点选的订单相关车辆已被平台派单或点选订单已经被取消
     */

    public String status;
    public String info;
}
