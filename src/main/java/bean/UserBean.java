/*
 * Holds a user summary: counts of new trucks and goods, company identity, service rating fields,
 * an int status and a step string, and an is_show_amount flag that starts as "1".
 */
package bean;

import global.BaseEntity;

public class UserBean extends BaseEntity {


    public User data;


    public static class User {

        public String truck_new_num;
        public String goods_new_num;
        public String true_driver_number;
        public String my_goods_number;
        /**
         * is_address and status are ints, so they read as 0 when unset, and the status comment
         * gives 0 a meaning of its own.
         */
        public int is_address;
        public String reason;
        public String my_num;
        public String company_name;
        public String com_id;
        public String true_trucks_number;
        public String user_id;
        public String company_shortname;
        //后台服务优秀评价数量（综合评分）
        public String service_ranking;
        //综合评价
        public String service_score;
        //综合评价是否有更新
        public String service_score_is_update;
        //状态， 注意这里很重要,第一次点击时 0 代表 货源 2 代表车辆 ，广播时 2 代表货源 3 代表车辆
        public int status;
        public String step;
        /**
         * Starts as "1" rather than null; a parser that fills fields after construction can still
         * overwrite it.
         */
        public String is_show_amount="1";

    }
}
