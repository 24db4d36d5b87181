/*
 * Route reply with status, info and data. Data keeps the way cities as one comma-separated string,
 * so split on "," for a list, and keeps km as text.
 */
package bean;

public class WayCityBean {
    public int status;
    public String info;
    public Data data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 途经城市，逗号分隔，如"a,b,c"
         */
        public String way_city;
        public String km;

        public String getWay_city() {
            return way_city;
        }

        public String getKm() {
            return km;
        }
    }
}
