/*
 * Holds an order's run track: status, info and total around a DataEntity that gives the order
 * type, the grab, user and destination points, and a list of track points. Unlike most beans here
 * it has getters and setters, which store and return fields with no checks. TrackListEntity keeps
 * point_str private, so code can reach it only through its accessors.
 */
package bean;

import java.util.List;

public class RunTrackBean {


    /**
     * data : {"order_type":"2","grab_point":"哦","user_point":"哦","destination_point":"哦","track_list":[{"point_str":"哦"}]}
     * info : 请求成功
     * status : 200
     * total : 1
     */

    public DataEntity data;
    public String info;
    public int status;
    public int total;

    /**
     * Stores the reference as given, null included, with no copying or checks.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored reference itself, so changes made through it change this bean.
     */
    public DataEntity getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Its public fields and accessors reach the same values, so a write through one is seen by the
     * other.
     */
    public static class DataEntity {
        /**
         * order_type : 2
         * grab_point : 哦
         * user_point : 哦
         * destination_point : 哦
         * track_list : [{"point_str":"哦"}]
         */

        public String order_type;
        public String grab_point;
        public String user_point;
        public String destination_point;
        /**
         * Stays null until set; getTrack_list hands back this same list rather than a copy.
         */
        public List<TrackListEntity> track_list;

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setGrab_point(String grab_point) {
            this.grab_point = grab_point;
        }

        public void setUser_point(String user_point) {
            this.user_point = user_point;
        }

        public void setDestination_point(String destination_point) {
            this.destination_point = destination_point;
        }

        public void setTrack_list(List<TrackListEntity> track_list) {
            this.track_list = track_list;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getGrab_point() {
            return grab_point;
        }

        public String getUser_point() {
            return user_point;
        }

        public String getDestination_point() {
            return destination_point;
        }

        public List<TrackListEntity> getTrack_list() {
            return track_list;
        }

        /**
         * point_str here is private, unlike the public point_str in TrackBean and
         * RescutListDetailBean, so reading it requires getPoint_str.
         */
        public static class TrackListEntity {
            /**
             * point_str : 哦
             */

            private String point_str;

            public void setPoint_str(String point_str) {
                this.point_str = point_str;
            }

            public String getPoint_str() {
                return point_str;
            }
        }
    }
}
