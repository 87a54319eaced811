package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.data.entity.MyOfflineEntity;

/**
 * The users one recommended user recommended in turn, page by page.
 */
public interface ChildOfflineContract {

    interface View {
        void showData(MyOfflineEntity entity);

        void appendData(MyOfflineEntity entity);

        void showToast(String msg);
    }
}
