package anda.travel.passenger.module.order.needhelp;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.order.BaseOrderPresenter;

import android.text.TextUtils;

import javax.inject.Inject;

/**
 * Shows the order's complaint and how it is handled, or the reasons to complain and submits one.
 */
public class NeedHelpPresenter extends BaseOrderPresenter {

    private final NeedHelpContract.View view;
    private final OrderRepository repository;

    @Inject
    public NeedHelpPresenter(NeedHelpContract.View view, OrderRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void loadComplaint(String orderUuid) {
        request(repository.getComplaint(orderUuid), view::showComplaintStatus);
    }

    public void loadTags() {
        request(repository.getComplaintTags(), view::showTags);
    }

    /** tags: the picked reasons, comma separated; other: the passenger's own words. */
    public void submitComplaint(String orderUuid, String tags, String other) {
        request(repository.submitComplaint(orderUuid, tags, other), complaint -> view.showComplaintSubmitted(
                TextUtils.isEmpty(complaint.getContents()) ? complaint.getRemark() : complaint.getContents()));
    }
}
