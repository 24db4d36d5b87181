/*
 * Holds a registration response: status, info and a user_token, next to a RegistInfo record with
 * account, company and bank fields.
 */
package bean;

public class RegistIfoBean {

    /**
     * status : 200
     * info : 请求成功
     */

    public String info;
    public int status;
    public String user_token;
    public RegistInfo data;

    public static class RegistInfo {
        public String com_id;
        public String user_id;
        public String company_name;
        public String true_name;
        public String head_pic;
        public String user_mobile;
        public String points;
        public String bank_account;
        public String company_shortname;
        public String bank_name;
        public String area_name;
        public String law_number;

        /**
         * type and is_details are ints and read as 0 when nothing sets them, while the string
         * fields read as null.
         */
        public int type;
        public int is_details;

        //0表示未认证  1表示已认证，  2表示已拒绝，  3表示审核中
        public String status;
    }
}
