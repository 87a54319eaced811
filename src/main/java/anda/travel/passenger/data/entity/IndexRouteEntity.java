/*
 * Holds two lists of RouteBean, routes set by the passenger and history routes. Each setter stores
 * the list reference it is given, and each getter returns it, or null if nothing was set.
 */
package anda.travel.passenger.data.entity;

import java.util.List;

public class IndexRouteEntity {
    private List<RouteBean> passRoutes;//乘客设置
    private List<RouteBean> historyRoutes;//历史设置

    public List<RouteBean> getPassRoutes() {
        return passRoutes;
    }

    public void setPassRoutes(List<RouteBean> passRoutes) {
        this.passRoutes = passRoutes;
    }

    public List<RouteBean> getHistoryRoutes() {
        return historyRoutes;
    }

    public void setHistoryRoutes(List<RouteBean> historyRoutes) {
        this.historyRoutes = historyRoutes;
    }
}
