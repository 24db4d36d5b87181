package bean;

/**
 * Login reply; field names mirror the JSON keys listed in the comment above.
 */
public class LoginRequestBean {

    /**
     * status : 200
     * info : 登录成功
     * user_token : 用户令牌
     * "data": {
     "user_id":     用户user_id
     "type":        账户类型 0货主 1车主 2司机
     "status":     状态 0 审核中，1 审核成功，2 审核不通过，3休眠（休眠账户不能登录货车司机系统）
     "true_name": 用户名
     user_mobile": 手机号
     "head_pic": 头像
     "points": 积分
     true_driver_number": 行驶证号
     "is_details": 是否填写资料 0  否   1 是
     "com_id":            企业主键 com_id
     "company_name": 简介/公司名称
     },
     */

    public int status;
    public String info;
    public String user_token;
    public Data data;

    public static class Data {

        public String com_id;
        public String user_id;
        public String user_mobile;
        public String true_name;
        /**
         * type and status are ints, while points and is_details are strings, so callers compare
         * them differently.
         */
        public int type;
        public int status;

        public String points;


        public String is_details;
        public String bank_name;//银行账号
        public String bank_account;//银行卡号
        public String area_name;//位置
        public String  address;//详细地点
        // 车牌
        public String point;
        public String head_pic;
        public String company_name;
        public String company_shortname;
        public String company_type;
        public String true_driver_number;
        public String city;
        public String county;
        public String licence_pic;
    }
}
