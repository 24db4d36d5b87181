/*
 * Holds a driver list response. status and total arrive as strings, and data lists IsDriverInfo
 * entries with each driver's contact, truck and distance details.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RescutDriverBean {

    /**
     * status : 200
     * info : 请求成功
     * total : 1
     */

    public String info;
    public String status;
    public String total;
    public ArrayList<IsDriverInfo> data;

    /**
     * Serializable, so a single driver entry can go through Java serialization on its own.
     */
    public static class IsDriverInfo  implements Serializable{

        public String user_id;
        public String head_pic;
        public String mobile_num;
        public String user_status;
        public String truck_models;
        public String truck_license_plate;
        public String distance;
        public String true_name;
        public String truck_tonnage;
        public String point_str;
    }
}
