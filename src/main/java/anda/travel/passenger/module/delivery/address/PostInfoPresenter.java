/*
 * Edits one sender or receiver for a parcel order. Addresses come from the shared select-area
 * flow: an AddressSelectedEvent for this side makes the presenter read the address and area back
 * from InterCityRepository. attach must therefore run before the pick and detach afterwards.
 * submit checks the address, name and phone, saves the entry through DeliveryRepository, posts it
 * for the order form, and closes the screen. The default sender is the first stored sender, with
 * the signed-in phone as a fallback.
 */
package anda.travel.passenger.module.delivery.address;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.event.CommonEvent;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

/**
 * Sender (type 1) or receiver (type 2) of a parcel: name, phone and an address in a service area
 * (picked on the intercity select-area screens, which keep it in InterCityRepository).
 * A confirmed entry is kept in the history and posted as CommonEvent {@link #EVENT_POST_INFO}.
 */
public class PostInfoPresenter {

    /** CommonEvent type of a confirmed sender/receiver; data is the PostInfoEntity. */
    public static final int EVENT_POST_INFO = 7000004;

    private final PostInfoContract.View view;
    private final DeliveryRepository repository;
    private final InterCityRepository interCityRepository;
    private final PreferenceStore store;
    /**
     * 1 selects sender and any other value selects receiver. It defaults to sender, so a receiver
     * screen must call setPostType before a pick or submit.
     */
    private int postType = 1;
    /**
     * Set by setEntity or by a pick; submit refuses while it is null.
     */
    private AddressEntity address;
    /**
     * Travels with the address into the saved entry, and stays null when InterCityRepository holds
     * no area.
     */
    private String areaUuid;

    @Inject
    public PostInfoPresenter(PostInfoContract.View view, DeliveryRepository repository,
                             InterCityRepository interCityRepository, PreferenceStore store) {
        this.view = view;
        this.repository = repository;
        this.interCityRepository = interCityRepository;
        this.store = store;
    }

    public void attach() {
        EventBus.getDefault().register(this);
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Fills the form from a stored entry, so submitting unchanged saves the same address and area
     * again.
     */
    public void setEntity(PostInfoEntity entity) {
        address = entity.getAddressEntity();
        areaUuid = entity.getAreaUuid();
        view.showPassengerInfo(entity.getUserName(), entity.getMobile());
        view.showAddress(address);
    }

    /** The last sender used, or else the signed-in passenger's own phone. */
    public void loadDefaultEntity() {
        List<PostInfoEntity> senders = repository.getPostInfos(1);
        // With no stored senders, the method falls through to the phone fallback.
        if (!senders.isEmpty()) {
            setEntity(senders.get(0));
            return;
        }
        String phone = RetrofitRequestTool.getPhone(store);
        // Only an 11-character phone is prefilled, and without a name; otherwise the form stays
        // empty.
        if (phone != null && phone.length() == 11) {
            view.showPassengerInfo(null, phone);
        }
    }

    public void loadPostList(int type) {
        view.showPostList(repository.getPostInfos(type));
    }

    public void deleteEntity(PostInfoEntity entity) {
        repository.deletePostInfo(entity);
    }

    /** The address picked for this side (sender: POST_ADDRESS, receiver: RECEIVE_ADDRESS). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressPicked(AddressSelectedEvent event) {
        AddressType type = postType == 1 ? AddressType.POST_ADDRESS : AddressType.RECEIVE_ADDRESS;
        // Skips other event types and picks meant for the other side. Example: a receiver screen
        // ignores a POST_ADDRESS pick.
        if (event.type != InterCityRepository.EVENT_ADDRESS_SELECTED || event.data != type) {
            return;
        }
        address = interCityRepository.getAddress(type);
        // A null area leaves areaUuid null rather than failing.
        areaUuid = interCityRepository.getArea(type) == null ? null : interCityRepository.getArea(type).getUuid();
        view.showAddress(address);
    }

    public void submit(String name, String mobile) {
        if (address == null) {
            view.showToast(postType == 1 ? "请选择寄件地址" : "请选择收件地址");
            return;
        }
        // A whitespace-only name counts as empty, and the saved name is trimmed as well.
        if (TextUtils.isEmpty(name.trim())) {
            view.showToast("请输入姓名");
            return;
        }
        // Requires exactly 11 digits starting with 1. Example: 12345678901 passes, while
        // 2345678901 (10 digits) or a number with spaces fails.
        if (!mobile.matches("1\\d{10}")) {
            view.showToast("请输入正确的手机号");
            return;
        }
        PostInfoEntity entity = new PostInfoEntity();
        entity.setType(postType);
        entity.setUserName(name.trim());
        entity.setMobile(mobile);
        entity.setAddressEntity(address);
        entity.setAreaUuid(areaUuid);
        // The entry is saved before it is posted, so both the history and the order form hold it
        // before the screen closes.
        repository.savePostInfo(entity);
        // DeliveryPresenter reads type 1 as the sender and any other type as the receiver.
        EventBus.getDefault().post(new CommonEvent(EVENT_POST_INFO, entity));
        view.close();
    }
}
