package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu driving-route request. */
public class DrivingRoutePlanOption {
    public DrivingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        return this;
    }
}
