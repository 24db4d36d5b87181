/*
 * Filters car records: every entry in newList whose id equals the id of some entry in allList is
 * removed. newList itself is changed in place and returned.
 */
package utils;

import bean.FindEmptyBean;

import java.util.ArrayList;

public class ListUtils<T> {
    /**
     * 从newList中移除id已在allList中出现的车载信息
     * allList 全部
     * newList 空闲
     */
    public static ArrayList<FindEmptyBean.MyCarInfo> FindEmptyCarLis(ArrayList<FindEmptyBean.MyCarInfo> allList, ArrayList<FindEmptyBean.MyCarInfo> newList){
        ArrayList<FindEmptyBean.MyCarInfo> arrayList = new ArrayList<>();

        for (int i = 0; i < allList.size(); i++) {
            FindEmptyBean.MyCarInfo allInfo = allList.get(i);

            for (int j = 0; j < newList.size(); j++) {
                FindEmptyBean.MyCarInfo newInfo = newList.get(j);

                LogUtil.myLog("全部的j"+j);

                if (allInfo.id.equals(newInfo.id)){
                    LogUtil.myLog("第"+i+"个"+allInfo.id+"   第"+j+"个"+newInfo.id);
                    newList.remove(j);
                    // Stepping j back keeps the element that shifted into slot j from being
                    // skipped, so two matching ids in a row are both removed.
                    j--;
                }

            }


        }
        return newList;
    }
}
