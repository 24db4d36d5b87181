/*
 * Holds a message tagged by inname. Its data carries a bid and a type, both kept as strings even
 * though the sample shows bid as a number.
 */
package bean;

public class SocketDispatchMapBean {

    /**
     * data : {"bid":1,"type":"5"}
     * inname : dispact
     */

    public DispatchMap data;
    public String inname;

    public static class DispatchMap {
        /**
         * bid : 1
         * type : 5
         */

        public String bid;
        public String type;
    }
}
