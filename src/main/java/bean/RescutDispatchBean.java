/*
 * Holds one rescue order's dispatch details: start and end places, truck and fuel fields, timing,
 * tip, distance, status and amount. Every field, including the top-level status, is a string, so
 * numeric checks need parsing first.
 */
package bean;

public class RescutDispatchBean {

    /**
     * status : 200
     * info : 请求成功
     */

    public String info;
    public String status;
    public RescutInfo data;

    public static class RescutInfo {

        public String id;
        public String order_type;
        public String s_province;
        public String s_city;
        public String s_county;
        public String s_poi_name;
        public String province;
        public String city;
        public String county;
        public String poi_name;

        public String user_truck_num;
        public String oil_type;
        public String truck_model;
        public String oil_amount;
        public String spares;
        public String use_time;
        public String is_appointment;
        public String destination;
        public String destination_point;
        /**
         * user_point and destination_point are plain strings; elsewhere in this package, fields
         * with these names are described as coordinates.
         */
        public String user_point;
        public String tip;
        public String user_address;
        public String distance;
        public String order_status;
        public String order_amount;

    }
}
