/*
 * Holds one rescue order's full detail: charges and a rate breakdown, distances, timestamps,
 * location points, attachments and a track list, plus driver and customer contact fields. Time
 * values are longs and read as 0 when unset, while distances and money are strings that callers
 * must parse. The two user amount fields start as empty strings instead of null.
 */
package bean;

import java.util.ArrayList;
import java.util.List;

public class RescutListDetailBean {

        public String info;

        public String status;
        public DetailInfo data;

        public static class DetailInfo {
            /**
             * 总支出
             */
            public String order_amount;
            /**
             * Starts as an empty string, not null; a parser that fills fields after construction
             * can still replace it.
             */
            public String user_charge_amount ="";
            public String user_service_amount ="";
            public String truck_pic;
            public String truck_models;
            public String star;
            public String head_pic;
            /**
             * The time fields in this class are longs, so unset values read as 0; arrive_times
             * further down is a separate string field.
             */
            public long arrive_scene_times;
            // 救援总时间
            public long all_times;


            /**
             * 行驶公里
             */
            public String driving_km;
            // 向现场行驶的公里
            public String arrive_scene_km;
            //空车行驶公里
            public String empty_driving_km;
            // 救援总公里
            public String all_driving_km;
            // 救援前起抓点 到救援现场的公里 用来 百度算
            public String arrive_scene_gps_km;
            /**
             * These exception values are strings, like the km fields beside them.
             */
            public String driving_km_exception;
            public String arrive_scene_km_exception;

            public long arrive_time;
            public String arrive_times;
            public long finish_time;
            public long cancel_time;

            //抓单时间
            public long grab_time;
            // 抓单点 到 结束 地点的公里数
            public String estimate_all_driving_km;
            public String estimate_driving_km;


            /**
             * 结束定位点
             */
            public String user_point;

            /**
             *  开始抓单点
             */
            public String grab_point;
            public String destination_point;
            /**
             * 公里距离
             */
            public String distance;


            /**
             * attachment reuses PicBean, and track_list reuses TrackBean's track point type.
             */
            public ArrayList<PicBean> attachment;
            public List<TrackBean.DataEntity.TrackListEntity> track_list;
            public String order_type;
            public String order_status;
            public String is_accident;
            public String poi_name;
            public String is_appointment;
            public String destination;

            public String oil_type;
            public String oil_amount;
            public String spares;
            public String pay_type;
            public String service_amount;

            //取消原因
            public String cancel_reason;
            //取消备注
            public String cancel_remark;

            public String driver_mobile;
            public String driver_point;
            public String true_name;
            // 这个容易为 null
            public String user_address;
            // 这个打电话需要的用户的电话
            public String user_mobile;
            public String truck_license_plate;
            public String truck_model;
            public String user_truck_num;
            public String create_time;
            /**
             * user_time is its own field and is not linked to any use_time value.
             */
            public String user_time;
            public String mobile_num;
            public String s_county;
            public String s_poi_name;
            public String county;
            public String id;
            public String info;
            public String report_number;

            //基本费：  initiate_rate
            //单程里程费: mileage_rate
            //空驶里程费：empty_driving_rate
            //平板车费用：basement_trailer_rate
            //副车轮加收费：deputy_wheel_rate
            public String initiate_rate;// 基本费
            public String mileage_rate;//单程里程费
            public String empty_driving_rate;//空驶里程费
            public String basement_trailer_rate;//平板车费用
            public String deputy_wheel_rate;//副车轮加收费

            /**
             * deputy_wheel is a plain string kept apart from deputy_wheel_rate above.
             */
            public String deputy_wheel;


            /**
             * This nested TrackListEntity is separate from TrackBean's type of the same name and
             * is not the element type of track_list above.
             */
            public static class TrackListEntity {
                public String point_str;
            }
        }


}
