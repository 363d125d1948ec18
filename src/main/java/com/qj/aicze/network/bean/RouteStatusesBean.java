/*
 * Describes a route and its status, with nested routeStatuses of the same type forming a tree, and
 * turns the raw status text into a display label.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * 智能路由状态
 */
public class RouteStatusesBean {

    private String name;
    private String route;
    private List<RouteStatusesBean> routeStatuses;
    private String status;

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }

    public List<RouteStatusesBean> getRouteStatuses() {
        return routeStatuses;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps "free" and "busy" to fixed display labels and returns any other value unchanged, null
     * included; "idle" comes back as "idle".
     */
    public String getStatusStr() {
        if ("free".equals(status)) {
            return "空闲";
        } else if ("busy".equals(status)) {
            return "繁忙";
        }
        return status;
    }

    /**
     * True only for the exact string "busy"; null, "free" or a different case such as "BUSY" all
     * give false.
     */
    public boolean isBusy() {
        return "busy".equals(status);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRouteStatuses(List<RouteStatusesBean> routeStatuses) {
        this.routeStatuses = routeStatuses;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
