/*
 * Calls the saved-routes presenter makes on its screen: the loaded routes, a finished delete, and
 * error toasts given as text or as a string resource.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.passenger.data.entity.RouteBean;

import java.util.List;

/**
 * The passenger's saved routes.
 */
public interface RouteManagerContract {

    interface View {
        void showRoutes(List<RouteBean> list);

        void onDeleteSuccess();

        void showToast(String msg);

        void showToast(int msgRes);
    }
}
