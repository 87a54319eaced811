package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.module.myoffline.MyOfflineContract;

/**
 * The users one recommended user recommended in turn, page by page: shown as the first level is.
 */
public interface ChildOfflineContract {

    interface View extends MyOfflineContract.View {
    }
}
