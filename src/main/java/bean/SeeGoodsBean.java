package bean;

import java.util.ArrayList;

public class SeeGoodsBean {

    /**
     * status : 200
     * info : 返回数据成功
     * total : 1
     */

    public String info;
    public int total;
    public int status;
    public ArrayList<SeeGoodsData>data;

    public static class SeeGoodsData {
        /**
         * id : 2
         * s_province : 河北省
         * goods_type : 钢铁
         * start_time : 1483085877
         * goods_driver_type : 0
         * km : 5
         */


        public String id;
        public String s_province;
        /**
         * city : 唐山市
         * county : 丰南区
         * way_city : 秦皇岛市, 张垣乡, 大沽口村
         * s_city : 石家庄市
         * s_county : 长安区
         */

        public String city;
        public String county;
        /**
         * way_city is one comma-separated string of stops, as in the sample, not a list.
         */
        public String way_city;
        public String s_city;
        public String s_county;
        /**
         * start_time counts seconds, as in 1483085877; convert it before using Java millisecond
         * time.
         */
        public long start_time;
        public String goods_driver_type;
        public String km;
        public String goods_type;
        public String company_name;
        public String com_status;
        public String user_mobile;
        public String province;


    }
}
