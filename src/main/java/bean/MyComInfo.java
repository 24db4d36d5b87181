/*
 * Holds a company-profile response. The top-level status and info wrap an InfoData record with
 * identity, licence and bank fields, an address, insurance dates and a list of company-size
 * options. InfoData and CompanySize both implement Serializable, so a profile record and its size
 * entries can go through Java serialization together.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class MyComInfo {

    /**
     * status : 200
     * info : 返回数据成功
     */

    public String info;
    public int status;
    public InfoData data;

    public static class InfoData implements Serializable {

        /**
         * This info is a separate field from the top-level info of the same name.
         */
        public String info;
        /**
         * Unlike most fields beside it, this flag is an int, so it reads as 0 when nothing sets
         * it.
         */
        public int is_address;
        public String status;
        public String reason;
        public String user_id;
        public String user_mobile;


        public String com_id;
        public String company_name;
        public String company_shortname;
        public String id_card_pic;
        public String licence_pic;
        public String bank_name;
        public String bank_account;
        public String bank_man;
        public String area_name;
        public String address;
        public String qzc;
        public String coverage;
        //是否购买保险 1是购买，0 相反
        public String is_24h;
        //公司类型
        public String company_type;
        //紧急联系人
        public String emergency_contact_name;
        //紧急联系电话
        public String emergency_contact_number;
        //QQ群
        public String lxc;
        public String point_str;


        //车牌数量
        public String trucks_number;
        //司机数量
        public String driver_number;

        //公司规模
        public List<CompanySize> company_size;

        //交强险到期时间
        public String compulsory_insurance_expiring_date;
        //商业险到期时间
        public String commercial_insurance_expiring_date;
        //是否投保过商业险
        public String commercial_insurance;
        //保险状态
        public String insurance_status;

        public String city;
        public String county;
    }

    /**
     * Implements Serializable like InfoData, because InfoData's company_size list holds these
     * entries.
     */
    public static class CompanySize implements Serializable
    {
        public String value;
        public String name;
    }
}
