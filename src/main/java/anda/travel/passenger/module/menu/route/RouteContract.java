package anda.travel.passenger.module.menu.route;

import anda.travel.passenger.module.vo.RouteVO;

/**
 * My trips: ongoing and finished orders, first page and the pages after it.
 */
public interface RouteContract {

    interface View {
        void setRouteData(RouteVO orderList);

        void appendRouteData(RouteVO orderList);

        void showToast(String msg);
    }
}
