package bean;

import java.util.ArrayList;

public class PushBean {

    /**
     * status : 200
     * info : 请求数据成功
     * data : [{"id":2,"s_province":"河北省","province":"石家庄","goods_type":1,"goods_driver_type":"0","start_time":1482811253,"total":3}]
     * total : 1
     */

    public String info;
    /**
     * Each entry carries its own total, separate from the reply-level total below.
     */
    public ArrayList<PushInfo> data;
    public int total;
    public int status;

    public static class PushInfo
    {


        /**
         * id : 2
         * s_province : 河北省
         * province : 石家庄
         * goods_type : 1
         * goods_driver_type : 0
         * start_time : 1482811253
         * total : 3
         */

        public String id;
        public String s_province;
        public String province;
        public String goods_type;
        public String goods_driver_type;
        /**
         * start_time is a long; the sample 1482811253 has ten digits, so it counts seconds, not
         * milliseconds.
         */
        public long start_time;
        public int total;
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



    }
}
