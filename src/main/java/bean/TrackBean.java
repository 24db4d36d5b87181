/*
 * Holds an order's track response. data gives distances with their expected and exception
 * variants, the grab, user, driver and destination points, times as longs, and a list of track
 * points, each with a point_str string.
 */
package bean;

import global.BaseEntity;

import java.util.List;

/**
 * 订单轨迹
 */

public class TrackBean extends BaseEntity{

    /**
     * status : 200
     * info : 请求成功
     * total : 0
     */


    public DataEntity data;
    public int total;

    public static class DataEntity {

        public String all_driving_km;
        public String arrive_scene_km;
        public String arrive_scene_km_expec;
        public String driving_km_expec;


        public String arrive_scene_km_exception;
        public String driving_km_exception;
        public String grab_point;
        public String user_point;
        public String driver_point;
        public String destination_point;
        //接单 抓单
        public String driver_id;
        public String order_type;

        /**
         * Time fields are longs and read as 0 when nothing sets them.
         */
        public long grab_time;
        public long all_times;
        public long arrive_time;
        public long arrive_scene_times;
        public long driving_times;
        public long finish_time;
        public String driving_km;
        //这里是数组
        public   List<TrackListEntity> track_list;

        /**
         * point_str is public here and is read directly, unlike the private field in RunTrackBean.
         */
        public static class TrackListEntity {

            public String point_str;
        }

    }
}
