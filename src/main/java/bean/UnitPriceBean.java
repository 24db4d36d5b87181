package bean;

import global.BaseEntity;

/**
 * 订单生成后的单价查询
 */

public class UnitPriceBean extends BaseEntity {


    /**
     * status : 200
     * info : 提交成功
     * data : 30
     */


    public String data;


}
