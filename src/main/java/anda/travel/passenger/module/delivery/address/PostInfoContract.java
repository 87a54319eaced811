package anda.travel.passenger.module.delivery.address;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;

import java.util.List;

/**
 * Sender or receiver info of a parcel: what the presenter shows on the screen.
 */
public interface PostInfoContract {

    interface View {

        void showPassengerInfo(String name, String mobile);

        void showAddress(AddressEntity address);

        void showPostList(List<PostInfoEntity> list);

        void close();

        void showToast(String msg);
    }
}
