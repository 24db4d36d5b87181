package bean;

/**
 * Reply to send_code: status 1 sent, 0 failed, -1 bad number, -2 already registered, -3 no such
 * account, -4 not a manager account.
 */
public class MsgBean {
    public int status;
    public String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
