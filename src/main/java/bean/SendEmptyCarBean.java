/*
 * Reply to publishing an empty truck; read the new id through getData().getId() once data is
 * present.
 */
package bean;

import global.BaseEntity;

public class SendEmptyCarBean extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 新发布空车的id
         */
        public String id;

        public String getId() {
            return id;
        }
    }
}
