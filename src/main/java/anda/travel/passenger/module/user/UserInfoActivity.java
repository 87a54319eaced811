/*
 * Shows the signed-in passenger's profile (avatar, nickname with a sex icon, phone, real-name
 * certification state) and handles certification and logout. onCreate binds the views, injects the
 * two repositories, and shows or hides the certification row based on the remote config. onStart
 * then fetches the profile through userRepository each time the screen starts, and bindUserInfo
 * fills the views and keeps actualName and idCard for the click handlers and the event handler.
 * Logout goes through a confirm dialog and a logout request; on success it clears local account
 * data and returns to MainActivity. Both request subscriptions go into subscriptions, which
 * onDestroy clears.
 */
package anda.travel.passenger.module.user;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.AppEvent;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.CertInfoDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_cert)
    TextView tvCert;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.ll_cert)
    LinearLayout llCert;

    /**
     * Set only by bindUserInfo, so it stays null until a profile load succeeds; it is passed
     * unchanged to CertActivity and CertInfoDialog.
     */
    private String actualName;
    private String idCard;

    @Inject
    AlarmApi userRepository;

    @Inject
    AccountRepository accountStore;

    /**
     * Holds the profile and logout requests so onDestroy can unsubscribe them together; results
     * arriving after that are not delivered.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        Application.getAppComponent().inject(this);

        // The certification row is shown only when a config exists and its realNameSwitch equals
        // exactly "true". A null config, a null switch or any other text such as "TRUE" hides the
        // row and uses the default icon.
        if (ConfigManager.getInstance().getConfig() != null
                && "true".equals(ConfigManager.getInstance().getConfig().getRealNameSwitch())) {//打开认证
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_realname);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic minimum size first; without this the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCert.setCompoundDrawables(drawable, null, null, null);
            llCert.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_realname_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCert.setCompoundDrawables(drawable, null, null, null);
            llCert.setVisibility(View.GONE);
        }
        // The header's right-hand view sits inside HeadView, so it is looked up through headView
        // and wired by hand to open PersonActivity.
        headView.findViewById(R.id.tx_head_right).setOnClickListener(this::openPersonInfo);
    }

    private void openPersonInfo(View view) {
        PersonActivity.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading here rather than in onCreate refreshes the profile whenever the activity starts
        // again, for example after CertActivity or PersonActivity closes.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        subscriptions.clear();
    }

    private void loadUserInfo() {
        // doOnSubscribe calls showLoadingView(false) when the request starts. doAfterTerminate
        // calls hideLoadingView after either success or error. A profile goes to bindUserInfo and
        // a failure goes to onLoadError.
        subscriptions.add(userRepository.getUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::hideLoadingAfterLoad)
                .doAfterTerminate(this::hideLoadingView)
                .subscribe(this::bindUserInfo, this::onLoadError));
    }

    private void hideLoadingAfterLoad() {
        showLoadingView(false);
    }


    /**
     * A RequestError shows its own message; any other Throwable shows the generic network_error
     * string.
     */
    private void onLoadError(Throwable throwable) {
        if (throwable instanceof RequestError) {
            RequestError error = (RequestError) throwable;
            showToast(error.getMsg());
        } else {
            showToast(R.string.network_error);
        }
    }

    public void bindUserInfo(PassengerEntity entity) {
        // The avatar is cropped to a circle using Glide's bitmap pool, and the touxiang drawable
        // is shown when the load fails.
        Glide.with(this)
                .load(entity.getAvatar())
                .error(R.drawable.touxiang)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(this).getBitmapPool())})
                .into(imgAvatar);

        if (TextUtils.isEmpty(entity.getNickname())) {
            tvName.setText(getResources().getString(R.string.not_name));
        } else {
            tvName.setText(entity.getNickname());
        }

        Drawable drawable;
        // Only sex 2 gets the female icon; every other value, including 0 and 1, gets the male
        // icon.
        if (entity.getSex() == 2) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_sex_female);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_sex_male);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvName.setCompoundDrawables(null, null, drawable, null);

        tvPhone.setText(entity.getMobile());

        actualName = entity.getActualName();

        idCard = entity.getIdcard();
        // Enabling tvCert is what lets onClick act on the certification row, since onClick ignores
        // that row while tvCert is disabled.
        tvCert.setEnabled(true);

        // certStatus 1 marks tvCert selected and hides the arrow; any other value shows the
        // not-certified text and the arrow. onClick later reads this selected state.
        if (entity.getCertStatus() == 1) {
            tvCert.setSelected(true);
            tvCert.setText(R.string.cert_pass_yes);
            imgArrow.setVisibility(View.INVISIBLE);
        } else {
            tvCert.setSelected(false);
            tvCert.setText(R.string.cert_pass_no);
            imgArrow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_cert, R.id.ll_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cert:
                if (!tvCert.isEnabled()) {
                    return;
                }
                // A certified passenger sees a dialog with actualName and idCard; anyone else is
                // sent to CertActivity with actualName, which may still be null.
                if (tvCert.isSelected()) {
                    showCertInfoDialog();
                } else {
                    CertActivity.start(this, actualName);
                }
                break;
            case R.id.ll_logout:
                showLogoutDialog();
                break;
        }
    }

    public void showCertInfoDialog() {
        new CertInfoDialog(this, actualName, idCard).show();
    }

    private void showLogoutDialog() {
        // The dialog has no title. Confirming runs onLogoutConfirmed, and cancelling just closes
        // the dialog.
        new ConfirmDialog(this, null, getString(R.string.sure_logout))
                .setConfirmListener(this::onLogoutConfirmed)
                .setCancelListener(BaseDialog::close)
                .show();
    }

    private void onLogoutConfirmed(BaseDialog dialog) {
        // The request is started before the dialog is dismissed, and dismissal does not wait for
        // the result.
        logout();
        dialog.dismiss();
    }

    private void logout() {
        // This uses the same loading pipeline as loadUserInfo. The returned string is ignored, and
        // only success or failure matters.
        subscriptions.add(userRepository.logout()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::hideLoadingAfterLogout)
                .doAfterTerminate(this::hideLoadingView)
                .subscribe(this::onLogoutResult, this::onLogoutError));
    }

    private void hideLoadingAfterLogout() {
        showLoadingView(false);
    }

    private void onLogoutResult(String string) {
        finishLogout();
    }

    private void onLogoutError(Throwable throwable) {
        if (throwable instanceof RequestError) {
            RequestError error = (RequestError) throwable;
            showToast(error.getMsg());
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * Runs only after the server accepted the logout. It clears the account store, then the login
     * info and user cache held by userRepository, and posts an AppEvent on the default EventBus.
     * It then opens MainActivity and finishes, so Back does not return to this screen.
     */
    private void finishLogout() {
        showToast(R.string.logout_success);
        accountStore.clearAccount();
        userRepository.clearLoginInfo();
        userRepository.clearUserCache();
        EventBus.getDefault().post(new AppEvent(101111));
        MainActivity.start(this);
        finish();
    }

    /**
     * Runs on the main thread. Types 1 and 3 open the certification dialog with the actualName and
     * idCard from the last bindUserInfo; all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        if (event.type == 1 || event.type == 3) {
            showCertInfoDialog();
        }
    }


}
