package bean;

import java.util.ArrayList;

public class SeeEmptyCarBean {

    /**
     * status : 200
     * info : 返回数据成功
     * total : 1
     */

    public String info;
    public int total;
    public int status;
    public ArrayList<EmptyCarInfo> data;

    /**
     * One empty-truck entry; the s_ fields are the start place, as in the other beans.
     */
    public static class EmptyCarInfo {
        /**
         * id : 2
         * province : 石家庄市
         * start_time : 1482811253
         * km : 10
         * s_province : 石家庄
         */

        public String id;
        public String province;
        /**
         * start_time counts seconds, as in the sample 1482811253; multiply by 1000 for Java
         * millisecond dates.
         */
        public long start_time;
        public String km;
        public String s_province;
        // 公司名  车牌号
        public String company_name;
        /**
         * s_city : string
         * s_county : string
         * city : string
         * county : string
         */
        public String s_city;
        public String s_county;
        public String city;
        public String county;
        public String mobile_num;
        public String com_status;
        public String truck_type;
        public String truck_pic;


    }
}
