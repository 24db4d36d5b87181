package bean;

import java.util.ArrayList;

/**
 * 救援 分页  来进行后面订单 实现抓单
 */

public class RescutPageBean {
    /**
     * status : 200
     * info : 请求成功
     * total : 2
     */

    public String status;
    public String info;
    public String total;
    /**
     * One page of orders; total arrives as a string.
     */
    public ArrayList<OderData> data;

}
