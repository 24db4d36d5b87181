/*
 * Holds a list of name/value options in data. Each Source pairs a display name with a string code,
 * as in the six-entry sample.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class SourceType extends BaseEntity {

    /**
     * data : [{"name":"实际进度","value":"1"},{"name":"预估进度","value":"2"},{"name":"天气情况","value":"3"},{"name":"车况进度","value":"4"},{"name":"路况进度","value":"5"},{"name":"异常情况","value":"6"}]
     */


    public List<Source> data;

    public static class Source {
        /**
         * name : 实际进度
         * value : 1
         */

        public String name;
        /**
         * value is a string, so codes must be compared as text, for example "1" rather than 1.
         */
        public String value;
    }
}
