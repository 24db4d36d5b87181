package bean;

/**
 * data holds the sample value true as a string, not a boolean.
 */
public class RefuseOrder {


    /**
     * data : true
     * status : 200
     * info : 拒绝成功
     */

    public String data;
    public int status;
    public String info;
}
