/*
 * Holds a match response. Its data pairs one empty truck's details with a list of matching goods
 * entries, and total is kept as a string.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class MatchEmptyBean extends BaseEntity {

    /**
     * status : 200
     * info : 返回数据成功
     * total : 1
     */

    public String total;
    public MatchEmpty data;

    public static class MatchEmpty {
        public EmptyBeanList.EmptyInfo truck_details;
        public List<FindGoodsBean.GoodsInfo> list;
    }
}
