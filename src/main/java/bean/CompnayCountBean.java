/*
 * Server reply wrapping one Data object, whose company_num holds the platform's company count as
 * text.
 */
package bean;

import global.BaseEntity;

public class CompnayCountBean extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 平台上的公司数
         */
        public String company_num;

        public String getCompany_num() {
            return company_num;
        }
    }
}
