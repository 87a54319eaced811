/*
 * Runs the settings screen, where rows open the about page, the address page (only with a login
 * token) and the legal-provisions web page, confirm logout, or check for an app upgrade. Dagger
 * builds a SettingComponent in onAttach and injects the presenter, AlarmApi and PreferenceStore
 * before any view exists. The presenter is subscribed in onResume and unsubscribed in onPause, and
 * it calls back through SettingContract.View into showLogoutButton and onLogoutSuccess. Upgrade
 * checks go through AlarmApi; their subscriptions are collected lazily and unsubscribed in
 * onDestroy.
 */
package anda.travel.passenger.module.menu.setting;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.setting.changeaddress.ChangeaddressActivity;
import anda.travel.passenger.util.account.ApkDownloader;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.utils.ApkInstaller;
import anda.travel.utils.AppUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingFragment extends BaseFragment implements SettingContract.View{


    @Inject SettingPresenter presenter;
    @Inject
    AlarmApi alarmApi;
    @Inject
    PreferenceStore userStore;

    /**
     * Created on the first upgrade check, so onDestroy has to handle it being null.
     */
    private CompositeSubscription subscriptions;

    @BindView(R.id.ll_logout)
    LinearLayout llLogout;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SettingFragment.
     */
    public static SettingFragment newInstance() {
        // The arguments Bundle is empty; nothing in this class reads fragment arguments.
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is inherited from BaseFragment; binding to it wires llLogout and the row click
        // handlers.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting in onAttach means the presenter exists before onResume calls subscribe.
        DaggerSettingComponent.builder()
                .appComponent(Application.getAppComponent())
                .settingModule(new SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @OnClick({R.id.ll_about, R.id.ll_address, R.id.ll_logout, R.id.ll_rules, R.id.ll_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about:
                AboutActivity.start(getContext());
                break;
            case R.id.ll_address:
                // An empty token from userStore sends the user to login instead of opening the
                // address page.
                if(TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore))){
                    toLogin();
                    return;
                }
                ChangeaddressActivity.start(getContext());
                break;
            case R.id.ll_rules:
                // With no loaded config, tapping the rules row does nothing.
                if(ConfigManager.getInstance().getConfig() != null){
                    H5Activity.startWithType(getContext(), H5PageType.LEGAL_PROVISIONS,
                            ConfigManager.getInstance().getConfig().getLegalProvisionsUrl());
                }
                break;

            case R.id.ll_logout:
                confirmLogout();
                break;
            case R.id.ll_update:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current version code as a string, e.g. 42 becomes "42". Each tap adds another
     * subscription to the same composite, and errors are only printed.
     */
    private void checkUpdate() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(alarmApi.checkUpgrade((AppUtils.getVersionCode(getActivity()) + ""))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onUpgradeChecked,
                        Throwable::printStackTrace));
    }

    /**
     * With no update a toast is shown. When isUsed is false, a non-cancelable ConfirmDialog2 with
     * only an upgrade button is shown. When isUsed is true, a ConfirmDialog is shown whose cancel
     * button just closes it. A blank title falls back to the default heading.
     */
    public void onUpgradeChecked(UpgradeEntity data) {
        if (data.isUpdate()) {
            // true 需要升级
            if (!data.isUsed()) {
                new ConfirmDialog2(getContext(),
                        TextUtils.isEmpty(data.getUpdTitle()) ? "版本更新" : data
                                .getUpdTitle(),
                        data.getUpdContent(), "立即升级")
                        .setConfirmListener(dialog -> forceUpdateDownload(data, dialog))
                        .cancelable(false).show();
            } else {
                new ConfirmDialog(getContext(),
                        TextUtils.isEmpty(data.getUpdTitle()) ? "版本更新" : data
                                .getUpdTitle(),
                        data.getUpdContent(), "暂不升级", "立即升级")
                        .setCancelListener(BaseDialog::close)
                        .setConfirmListener(dialog -> optionalUpdateDownload(data, dialog))
                        .cancelable(false).show();
            }
        } else {
            showToast("已是最新版!");
        }
    }

    /**
     * On API 26 or later without permission to install unknown apps, opens this package's settings
     * page with request code 200 and returns, leaving the dialog shown. Otherwise it downloads
     * getFileSize() times 1024 (e.g. 5120 gives 5242880) and calls ApkInstaller.install straight
     * after. An empty URL just closes the dialog.
     */
    private void forceUpdateDownload(UpgradeEntity data, BaseDialog d) {
        if (!data.getUpdUrl().isEmpty()) {
            //强制升级   then downLoad now
            if (Build.VERSION.SDK_INT >= 26 &&
                    !getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 200);
                return;
            } else {
                ApkDownloader.getInstance()
                        .download(getActivity(), data.getFileSize() * 1024, data.getUpdUrl());
                ApkInstaller.install(getContext().getApplicationContext());
            }
        }
        d.close();
    }

    /**
     * Takes the same steps as forceUpdateDownload; it is reached from the optional-update dialog's
     * confirm button.
     */
    private void optionalUpdateDownload(UpgradeEntity data, BaseDialog d) {
        if (!data.getUpdUrl().isEmpty()) {
            //非 强制升级  then downLoad now
            if (Build.VERSION.SDK_INT >= 26 &&
                    !getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 200);
                return;
            } else {
                ApkDownloader.getInstance()
                        .download(getActivity(), data.getFileSize() * 1024, data.getUpdUrl());
                ApkInstaller.install(getContext().getApplicationContext());

            }
        }

        d.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // unsubscribe leaves the composite unusable, which is acceptable only because the
            // fragment is being destroyed.
            subscriptions.unsubscribe();
        }
    }

    /**
     * Confirming runs performLogout; cancelling only closes the dialog.
     */
    private void confirmLogout() {
        new ConfirmDialog(getContext(),
                null,
                getString(R.string.sure_logout))
                .setConfirmListener(this::performLogout)
                .setCancelListener(BaseDialog::close)
                .show();
    }

    /**
     * The logout result comes back through onLogoutSuccess, which the presenter calls.
     */
    private void performLogout(BaseDialog dialog) {
        presenter.logout();
        dialog.dismiss();
    }

    @Override
    public void showLogoutButton() {
        // Called by the presenter; this is the only place the logout row is made visible.
        llLogout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLogoutSuccess() {
        // Hides the logout row, has the presenter clear stored user info, then opens MainActivity.
        showToast(R.string.logout_success);
        llLogout.setVisibility(View.GONE);
        presenter.clearUserInfo();
        MainActivity.start(getActivity());
    }


}
