/*
 * Holds a track response in which track_list is a single string rather than a list, so a track
 * that arrives as text can still be held. Its toString prints every data field for inspection.
 */
package bean;

import global.BaseEntity;

public class TrackBeanError extends BaseEntity {

    /**
     * status : 200
     * info : 请求成功
     * total : 0
     */


    public DataEntity data;
    public int total;

    public static class DataEntity {


        public String grab_point;
        public String user_point;
        public String destination_point;
        public String order_type;
        public String track_list;

        /**
         * Each value is wrapped in quotes, and a null prints as the text null, e.g.
         * grab_point='null'.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "grab_point='" + grab_point + '\'' +
                    ", user_point='" + user_point + '\'' +
                    ", destination_point='" + destination_point + '\'' +
                    ", order_type='" + order_type + '\'' +
                    ", track_list='" + track_list + '\'' +
                    '}';
        }
    }

}
