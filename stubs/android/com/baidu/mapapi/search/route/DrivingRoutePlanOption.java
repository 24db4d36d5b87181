// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption (not served): the ends and stops of a driving route search.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy is accepted; the stand-in route is the same under any policy.
 */
public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy = new ArrayList<>();

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = new ArrayList<>(passBy);
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }

    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }
}
