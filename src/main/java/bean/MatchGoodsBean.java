/*
 * Holds a match response built the other way round: data pairs one goods listing with a list of
 * matching empty-truck entries, and total is an int.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class MatchGoodsBean extends BaseEntity {


    /**
     * status : 200
     * info : 返回数据成功
     * data : {"goods_details":{"id":1,"num":1},"list":[{"id":1,"tonnage":0}]}
     * total : 1
     */

    public int total;
    public MatchEmpty data;

    /**
     * The nested type is named MatchEmpty, but here it holds goods_details plus a truck list.
     */
    public static class MatchEmpty {
        public GoodsListBean.GoodsListInfon goods_details;
        public List<EmptyBeanList.EmptyInfo> list;
    }
}
