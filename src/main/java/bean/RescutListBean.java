/*
 * Holds a message whose data bundles order records (OderData) with driver records (DriverData),
 * with inname as a string tag beside them.
 */
package bean;

import java.util.ArrayList;

/**
 * status  300
 * info    已经派单，请去派单页面查看
 * inname  dispat
 */

public class RescutListBean {

        public String status;
        public String info;
        public String inname;
        public Dataa data;


        public static class Dataa {


            public ArrayList<OderData> order_data;
            public ArrayList<DriverData> driver_data;
        }
}
