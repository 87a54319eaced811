package anda.travel.passenger.module.menu.message;

import anda.travel.passenger.data.entity.ActivityCenterEntity;

import java.util.List;

/**
 * The message list: first page and the pages after it.
 */
public interface MessageContract {

    interface View {
        void setMessages(List<ActivityCenterEntity> messages);

        void appendMessages(List<ActivityCenterEntity> messages);

        void showToast(String msg);
    }
}
