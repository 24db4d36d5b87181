package bean;

import java.util.ArrayList;

public class RescueListBean {

    /**
     * status : 200
     * info : 请求成功
     * total : 1
     */

    public String info;
    public int total;
    public int status;
    public ArrayList<RescueItem> data;

    /**
     * All fields are strings, including codes and times; the code tables are in the comment below.
     */
    public static class RescueItem {
        /**
         * create_time   创建时间
         * user_id    发布人user_id
         * id    单号
         * order_status              1.已提交待接单2。已接单3。待加钱4.已取消5.已完结6待派单7已调度，8已到达救援现场10
         * city      城市
         * mobile_num   用户电话
         * order_type  1 普通 2调度  3 保险 4 商汇
         * 5接车订单
         * booking_mode:  0 立即出发,1 先预约
         * booking_status        1 未出发,2 已出发,3 已到达
         */

        public String create_time;
        public String booking_status;
        public String poi_name;
        public String user_id;
        public String id;
        public String city;
        public String mobile_num;
        /**
         * These order_type codes differ from OderData's, where 1 is towing, 2 road rescue and 3
         * repair.
         */
        public String order_type;
        public String oil_type;
        public String truck_model;
        public String spares;
        public String user_truck_num;
        public String county;
        public String true_name;
        public String oil_amount;
        public String plate_number;
        public String truck_id;
        public String is_accident;
        public String booking_mode;

        public String booking_time;
        public String order_type_name;
        /**
         * order_status uses the same numbering as OderData, with 7 and 8 added.
         */
        public String order_status;
        public String order_status_name;

        public String user_address;
        public String mobile;
        //是否预约
        public String use_time;
        public String driver_id;
    }


}
