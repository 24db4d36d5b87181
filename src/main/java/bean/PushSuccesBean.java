package bean;

/**
 * Reply to a submit call; carries only status and info.
 */
public class PushSuccesBean {


    /**
     * status : 200
     * info : 提交成功
     */

    public int status;
    public String info;

}
