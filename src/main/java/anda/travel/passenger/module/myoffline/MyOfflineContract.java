package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.data.entity.MyOfflineEntity;

/**
 * The users the passenger recommended: counts per level and the first-level list, page by page.
 */
public interface MyOfflineContract {

    interface View {
        void showData(MyOfflineEntity entity);

        void appendData(MyOfflineEntity entity);

        void showToast(String msg);
    }
}
