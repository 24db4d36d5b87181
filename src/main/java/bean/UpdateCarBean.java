package bean;

/**
 * status arrives as a string, so compare it with "200".
 */
public class UpdateCarBean {

    /**
     * status : 200
     * info : 更新成功
     */

    public String status;
    public String info;


}
