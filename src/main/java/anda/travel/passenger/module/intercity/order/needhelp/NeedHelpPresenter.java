package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import android.text.TextUtils;

import javax.inject.Inject;

/**
 * Shows the order's complaint, or the reasons to complain with, and files the complaint.
 */
public class NeedHelpPresenter extends InterCityBasePresenter {

    private final NeedHelpContract.View view;
    private final InterCityRepository repository;
    /** where the screen was opened from: 0 a message, 1 an intercity order, 2 a delivery order */
    private int params;

    @Inject
    public NeedHelpPresenter(NeedHelpContract.View view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void setParams(int params) {
        this.params = params;
    }

    /** Back on the screen: a load still running from before is dropped. */
    public void subscribe() {
        subscriptions.clear();
    }

    public void unSubscribe() {
        subscriptions.clear();
    }

    public void loadStatus(String orderUuid) {
        load(repository.getComplaint(orderUuid), view::showStatus);
    }

    public void loadTags() {
        load(repository.getTags("complaint"), view::showTags);
    }

    /** tags: the chosen reasons (comma-separated); text: the passenger's own words. */
    public void commitComplaint(String orderUuid, String tags, String text) {
        load(repository.commitComplaint(orderUuid, tags, text), complaint ->
                view.showComplaint(TextUtils.isEmpty(complaint.getContents()) ? complaint.getRemark() : complaint.getContents()));
    }
}
