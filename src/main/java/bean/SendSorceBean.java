package bean;

public class SendSorceBean {

    /**
     * status : 200
     * info : 提交成功
     * total : 0
     * data : {"id":"1"}
     */

    public String info;
    public String status;
    public String total;
    /**
     * On success, data carries the new record's id as a string.
     */
    public Data data;

    public static class Data {
        /**
         * id : 1
         */

        public String id;
    }
}
