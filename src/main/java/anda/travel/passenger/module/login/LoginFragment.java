/*
 * Runs the phone-number and verification-code login screen. onAttach builds the component that
 * injects the presenter. onCreateView binds the views, sets the button state and subscribes the
 * presenter. The presenter then calls back through the view methods: showCountdown,
 * showForbiddenDialog, finishLogin and setPushAlias. Clicks are screened by isFastClick before
 * they act. Sending a code is gated on the FIRST_INSTALL preference that LaunchActivity also
 * reads, and logging in is gated on the presenter's codeSent flag. Every text edit re-checks the
 * input lengths to enable or disable the login button.
 */
package anda.travel.passenger.module.login;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.event.AppEvent;
import anda.travel.passenger.jpush.JPushHelper;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.IconUtils;
import anda.travel.utils.MyEditText;
import anda.travel.utils.NetworkUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginFragment extends BaseFragment implements LoginContract.View {


    @BindView(R.id.et_login_phone)
    MyEditText mEtLoginPhone;
    @BindView(R.id.et_login_verify)
    MyEditText mEtLoginVerify;
    @BindView(R.id.tx_login_verify_btn)
    TextView mTxLoginVerifyBtn;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.iv_top_left)
    ImageView mIvTopLeft;

    /**
     * Injected in onAttach, which runs before onCreateView, so it is ready by the time subscribe
     * is called there.
     */
    @Inject
    LoginPresenter presenter;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, rootView);

        initTitleBar();
        // Set once here for the starting text, because the text-change callback only fires on
        // later edits.
        updateLoginButton();
        // Subscribed after the views are bound, so callbacks such as showCountdown find live
        // views.
        presenter.subscribe();
        EventBus.getDefault().register(this);

        return rootView;
    }


    private void initTitleBar() {
        IconUtils.create(true, IconFontNames.Glyph.txi_nav_icon_back)
                .size(16)
                .colorRes(R.color.login_app_name_color)
                .normal(IconFontNames.Glyph.txi_nav_icon_back)
                .size(16)
                .colorRes(R.color.login_app_name_color)
                .into(mIvTopLeft);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A fresh component is built for each attach. MenuModule receives this fragment so the
        // presenter can reach it as its DeliveryView.
        DaggerLoginComponent.builder()
                .appComponent(Application.getAppComponent())
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.unsubscribe();
    }

    @Override
    public void showCountdown(int countdown) {
        // Zero or less re-enables the button with the re_send text. For 5, the second format
        // string is filled with 5 and the button stays disabled until the count reaches 0.
        if (countdown <= 0) {
            mTxLoginVerifyBtn.setText(R.string.re_send);
            mTxLoginVerifyBtn.setEnabled(true);
        } else {
            mTxLoginVerifyBtn.setText(getString(R.string.second, countdown));
            mTxLoginVerifyBtn.setEnabled(false);
        }
    }

    @Override
    public void showForbiddenDialog(String phone) {
        // The cancel button holds the contact-support text and dials the configured phone. The
        // confirm button only closes the dialog.
        new ConfirmDialog(getContext(), getString(R.string.forbid_accout), phone)
                .setCancelText(getString(R.string.contract_custom))
                .setCancelListener(dialog -> onForbiddenConfirm(dialog))
                .setConfirmText(getString(R.string.continue_know))
                .setConfirmListener(dialog -> dialog.close())
                .show();
    }

    private void onForbiddenConfirm(BaseDialog dialog) {
        dialog.close();

        // The dialog is closed before dialing, so it is gone when the user returns from the phone
        // app.
        CallUtils.call(getContext(), getString(R.string.app_config_contact_us_phone));
    }

    @Override
    public void finishLogin() {
        // Closes the whole host activity, not just this fragment; the back arrow uses the same
        // path.
        this.getActivity().finish();
    }

    @Override
    public void setPushAlias(String userId) {
        JPushHelper.setAlias(getContext(), userId);
    }


    @OnClick({R.id.btn_login, R.id.tx_login_verify_btn, R.id.iv_top_left, R.id.tvAgreement, R.id.tv_private_protocol})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            //注册并登陆
            case R.id.btn_login:
                //判断是否已经获取验证码
                if (!presenter.codeSent) {
                    showToast("请获取验证码");
                } else {
                    submitLogin();
                }
                break;
            case R.id.tx_login_verify_btn:
                // While FIRST_INSTALL is not true, the code is not requested; the protocol screen
                // opens instead.
                if (!presenter.preferences.getBoolean("FIRST_INSTALL")) {
                    ProtocolActivity.start(getContext());
                    return;
                }
                presenter.sendCode(mEtLoginPhone.getText().toString());
                break;
            case R.id.iv_top_left:
                finishLogin();
                break;
            case R.id.tvAgreement:
                String userProtocolPath;
                // The remote URL is used only when the network is up and the config has a
                // non-empty link. Otherwise the bundled local path is used; online without a link,
                // LoginManager is also called first.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    CarConfig carConfig = ConfigManager.getInstance().getConfig();
                    if (carConfig != null && !TextUtils.isEmpty(carConfig.getUserProtocolUrl())) {
                        userProtocolPath = carConfig.getUserProtocolUrl();
                    } else {
                        LoginManager.getInstance().request(LoginPage.get());
                        userProtocolPath = getString(R.string.user_protocol_local_path);
                    }
                } else {
                    userProtocolPath = getString(R.string.user_protocol_local_path);
                }
                H5Activity.startWithTitle(getContext(), getResources().getString(R.string.user_protocol), userProtocolPath);
                break;
            case R.id.tv_private_protocol:
                String privateProtocol;
                // Same choice as the agreement case, using the private-protocol URL and local
                // path.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    CarConfig carConfig = ConfigManager.getInstance().getConfig();
                    if (carConfig != null && !TextUtils.isEmpty(carConfig.getPrivateProtocolUrl())) {
                        privateProtocol = carConfig.getPrivateProtocolUrl();
                    } else {
                        LoginManager.getInstance().request(LoginPage.get());
                        privateProtocol = getString(R.string.private_protocol_local_path);
                    }
                } else {
                    privateProtocol = getString(R.string.private_protocol_local_path);
                }
                H5Activity.startWithTitle(getContext(), getResources().getString(R.string.private_protocol), privateProtocol);
                break;
            default:
                break;
        }
    }

    /**
     * The raw field text is passed unchanged; the length rules are enforced only through the
     * button's enabled state.
     */
    private void submitLogin() {
        String phoneNumber = mEtLoginPhone.getText().toString();
        String identifyCodeStr = mEtLoginVerify.getText().toString();
        presenter.login(phoneNumber, identifyCodeStr);
    }

    @OnTextChanged({R.id.et_login_phone, R.id.et_login_verify})
    public void onEditTextChanged(CharSequence text) {
        updateLoginButton();
    }

    private void updateLoginButton() {
        mBtnLogin.setEnabled(isInputValid());
    }

    /**
     * Both fields must be non-empty, the phone exactly 11 characters long and the code exactly 4.
     * An 11-character phone with a 3-character code leaves the button disabled.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(mEtLoginPhone.getText().toString())
                && !TextUtils.isEmpty(mEtLoginVerify.getText().toString())
                && mEtLoginPhone.getText().toString().length() == 11
                && mEtLoginVerify.getText().toString().length() == 4;
    }

    /**
     * Delivered on the main thread, so the view fields can be read safely here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AppEvent event) {
        switch (event.type) {
            // Event type 101121 re-requests a code for the phone number currently in the field;
            // other types are ignored.
            case 101121:
                presenter.sendCode(mEtLoginPhone.getText().toString());
                break;

        }
    }
}
