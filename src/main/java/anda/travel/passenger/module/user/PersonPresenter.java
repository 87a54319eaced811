/*
 * Loads the signed-in passenger's profile for the view, uploads a new avatar picture and saves
 * profile changes; during the upload and the save a loading view is shown. These requests go into
 * one CompositeSubscription, and onDestroy clears it, cancelling whatever is still running.
 * Separately, subscribe and unsubscribe attach the presenter to the EventBus, where a status event
 * of type 1 or 3 makes the view show the real-name dialog.
 */
package anda.travel.passenger.module.user;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.utils.RxSchedulers;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the profile, uploads a new avatar and saves the changed profile.
 */
public class PersonPresenter {

    private final PersonContract.View view;
    private final AlarmApi repository;
    /**
     * Shared by the profile load, save and upload requests so that onDestroy can cancel all of
     * them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public PersonPresenter(PersonContract.View view, AlarmApi repository) {
        this.view = view;
        this.repository = repository;
    }

    public void onCreate() {
        subscriptions.add(repository.getUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showPassenger, this::showError));
    }

    public void onDestroy() {
        subscriptions.clear();
    }

    /** While shown, a finished real-name certification (StatusEvent 1 or 3) shows the certified data. */
    public void subscribe() {
        // EventBus throws when the same object registers twice, so every subscribe needs an
        // unsubscribe before the next one.
        EventBus.getDefault().register(this);
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusEvent event) {
        if (event.type == 1 || event.type == 3) {
            view.showRealNameDialog();
        }
    }

    public void updateInfo(HashMap<String, Object> params) {
        // The loading view cannot be dismissed by the user, and it is hidden once the request
        // succeeds or fails.
        subscriptions.add(repository.updateInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(false))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(passenger -> view.onSaveSuccess(), this::showError));
    }

    /** Uploads the picture file at path (the cropped avatar). */
    public void uploadAvatarFile(String path) {
        // The file is read and Base64-encoded inside the stream, so a read failure reaches
        // showError like any other failure. The upload's result, the avatar url, goes to the view.
        subscriptions.add(Observable.fromCallable(() -> readBase64(path))
                .flatMap(repository::uploadAvatar)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(false))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(view::uploadAvatar, this::showError));
    }

    private static String readBase64(String path) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            // NO_WRAP puts the whole encoded picture on one line with no line breaks; the entire
            // file is held in memory at once.
            return Base64.encodeToString(source.readByteArray(), Base64.NO_WRAP);
        }
    }

    private void showError(Throwable error) {
        // A RequestError's own message is shown; any other failure shows the network-error string.
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
