/*
 * Holds the parsed region list. Each CityEntity keeps its id, its parent's id, its level and its
 * display name, all as strings, with plain getters and setters.
 */
package bean;

import java.util.List;

/**
 * assets/myjson.json: every province (level "1"), city ("2") and county ("3") in one flat list,
 * linked to its parent by pid.
 */
public class CityBean {
    public List<CityEntity> city;

    public static class CityEntity {
        private String id;
        private String pid;
        /**
         * Kept as text, so compare it with "1", "2" or "3", not with numbers.
         */
        private String level;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
