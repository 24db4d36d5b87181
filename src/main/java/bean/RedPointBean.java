/*
 * Holds unread badge counts for goods and truck messages, both as strings.
 */
package bean;

public class RedPointBean {

    public Red data;

    public static class Red {
        //货源红点
        public String goods_message_num;
        //车辆红点
        public String truck_message_num;

    }


}
