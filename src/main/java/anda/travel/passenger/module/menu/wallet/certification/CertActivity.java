/*
 * Offers real-name certification for the name passed in through start. Tapping the certification
 * row sends the user to card input when no name is known. Otherwise it asks the user to confirm
 * the known name before the presenter's submitCert runs. On success the screen shows a toast,
 * hands a StatusEvent of type 3 to post on the default EventBus, and closes. A StatusEvent of type 1
 * also closes it, the same rule CardInputActivity follows.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.certification.dagger.CertModule;
import anda.travel.passenger.module.menu.wallet.certification.dagger.DaggerCertComponent;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertActivity extends BaseActivity implements CertContract.View {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.tv_cert)
    TextView mTvCert;
    @BindView(R.id.tv_why)
    TextView mTvWhy;
    @BindView(R.id.ll_cert)
    LinearLayout mLlCert;

    @Inject
    CertPresenter presenter;

    String actualName;

    public static void start(Context context, String actualName) {
        Intent starter = new Intent(context, CertActivity.class);
        // The extra is written through StringUtils.format, and onCreate reads it back under the
        // same "actualName" key.
        starter.putExtra("actualName", StringUtils.format(actualName));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);
        ButterKnife.bind(this);

        DaggerCertComponent.builder().appComponent(Application.getAppComponent())
                .certModule(new CertModule(this))
                .build().inject(this);

        // Read after injection; if the extra is missing this is null, which the click handler
        // treats the same as an empty name.
        actualName = getIntent().getStringExtra("actualName");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        if (event.type == 1) finish();
    }

    @OnClick({R.id.ll_cert, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cert:
                // without a known name the card has to be entered first
                if (TextUtils.isEmpty(actualName))
                    CardInputActivity.start(this);
                else
                    showConfirmDialog(actualName);
                break;
            case R.id.tv_why:
                // Without a loaded config the tap does nothing, since the help URL comes from it.
                if (ConfigManager.getInstance().getConfig() != null)
                    anda.travel.passenger.common.H5Activity.startWithType(this, H5PageType.REALNAME_AUTHENTICATION, ConfigManager.getInstance().getConfig().getRealnameAuthUrl());
                break;
        }
    }

    public void showConfirmDialog(String actualName) {
        BaseDialog dialog = new BaseDialog(this)
                .setDialogTitle(getResources().getString(R.string.cert_title))
                .setContent(getResources().getString(R.string.cert_dialog_notice, actualName))
                .setCancelText("取消").setConfirmText("确定")
                .setConfirmListener(this::onConfirm);
        // Being cancelable lets back or an outside tap close the dialog without submitting.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void onConfirm(BaseDialog baseDialog) {
        // The dialog is dismissed before the call, so it is gone whatever submitCert does next.
        baseDialog.dismiss();
        presenter.submitCert();
    }

    @Override
    public void onCertSuccess() {
        // The toast reads "Real-name certification succeeded".
        showToast("实名认证成功");
        EventBus.getDefault().post(new StatusEvent(3));
        finish();
    }
}
