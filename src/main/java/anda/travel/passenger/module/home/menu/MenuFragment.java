/*
 * Drives the home screen's slide-out menu: it inflates the menu layout, binds views through
 * ButterKnife, injects its presenter and stores through Dagger in onAttach, and stays registered
 * on the default EventBus while its view exists. A one-shot banner ad is read as JSON from the
 * preference store under "CE_LAN_AD" and cleared once shown. Bus events then swap the message and
 * wallet icons or reload the banner. The presenter is started in onResume and stopped in onPause,
 * while the MenuContract.View callbacks updateUserInfo and showLoginPrompt fill the header. Every
 * menu click needs a stored login token except settings and protocol rules.
 */
package anda.travel.passenger.module.home.menu;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.params.UserLocationParams;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.menu.custom.CustomActivity;
import anda.travel.passenger.module.menu.custom.feedback.FeedbackActivity;
import anda.travel.passenger.module.menu.message.MessageActivity;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.menu.rule.ProtocolRuleActivity;
import anda.travel.passenger.module.menu.safety.SafetyActivity;
import anda.travel.passenger.module.menu.setting.SettingActivity;
import anda.travel.passenger.module.menu.wallet.WalletActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.user.UserInfoActivity;
import anda.travel.passenger.util.LayoutUtils;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页侧拉菜单
 */

public class MenuFragment extends BaseFragment implements MenuContract.View {

    @BindView(R.id.tv_menu_safe)
    TextView tvMenuSafe;

    @Inject
    MenuPresenter presenter;

    @BindView(R.id.iv_menu_head)
    CircleImageView mIvMenuHead;
    @BindView(R.id.ll_menu_head)
    LinearLayout llMenuHead;
    @BindView(R.id.tv_menu_name)
    TextView mTvMenuName;
    @BindView(R.id.tv_menu_cert)
    TextView mTvMenuCert;
    @BindView(R.id.tv_menu_trip)
    TextView mTvMenuTrip;
    @BindView(R.id.tv_menu_share)
    TextView mTvMenuShare;
    @BindView(R.id.tv_menu_setting)
    TextView mTvMenuSetting;
    @BindView(R.id.tv_menu_help)
    TextView mTvMenuHelp;
    @BindView(R.id.tv_menu_wallet)
    TextView tvMenuWallet;
    @BindView(R.id.tv_menu_message)
    TextView tvMenuMmessage;
    /**
     * Supplies the adcode query parameter that openTellFriend appends to the share URL.
     */
    @Inject
    UserLocationParams userLocationParams;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;


    /**
     * Shared store for the login token read by the click guards, the pending banner JSON under
     * "CE_LAN_AD", and the phone number saved in updateUserInfo.
     */
    @Inject
    PreferenceStore preferenceStore;

    /**
     * The argument bundle is empty; nothing in this class reads fragment arguments.
     */
    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is not declared here, so it is a field inherited from BaseFragment.
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView, so each new view registers once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        // 加载广告
        loadBannerAd();
        LayoutUtils.fitStatusBarHeight(llMenuHead);
        return rootView;
    }

    /**
     * Nothing changes when the stored JSON is empty or parses to null, so the banner keeps
     * whatever visibility and image it already had.
     */
    private void loadBannerAd() {
        String adJson = preferenceStore.getString("CE_LAN_AD");
        if (!TextUtils.isEmpty(adJson)) {
            // The key is read a second time here; it holds the same value that was checked just
            // above.
            final HomeAdEntity entity = JSON.parseObject(preferenceStore.getString("CE_LAN_AD"), HomeAdEntity.class);
            if (entity != null) {
                mIvBanner.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(entity.getImgUrl())
                        .into(mIvBanner);
                mIvBanner.setOnClickListener((view) -> {
                    handleBannerClick(entity, view);
                });
                // Clearing the key makes the ad one-shot: a later call, such as the refresh event,
                // only changes the banner if new JSON has been stored since.
                preferenceStore.putString("CE_LAN_AD", "");
            }
        }
    }

    /**
     * Jump type 1 opens a native page and needs a login token first, with page types 1, 2 and 3
     * mapping to invite, recharge and feedback. Jump type 2 opens the ad's href in the web page
     * with no login check. Any other jump or page type does nothing.
     */
    private void handleBannerClick(HomeAdEntity entity, View view) {
        if (entity.getJumpType() == 1) {
            //登录判断
            if (TextUtils.isEmpty(RetrofitRequestTool.getToken(preferenceStore))) {
                toLogin();
                return;
            }
            if (entity.getPageType() == 1) {
                //邀请有礼
                openTellFriend();
            } else if (entity.getPageType() == 2) {
                //充值页
                RechargeActivity.start(getContext());
            } else if (entity.getPageType() == 3) {
                //投诉意见
                FeedbackActivity.start(getContext());
            }
        } else if (entity.getJumpType() == 2) {
            H5Activity.startWithTitle(getContext(), entity.getTitle(), entity.getHref());
        }
    }


    /**
     * Delivered on the main thread because every branch changes views. Types 999 and 887 cast the
     * event data to boolean, so they need a Boolean payload. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent message) {
        switch (message.getType()) {
            case 999:
                // 消息红点
                boolean hasMessage = (boolean) message.getData();
                if (hasMessage) {
                    Drawable img = ContextCompat.getDrawable(
                                    getContext(), R.drawable.ceblan_xiaoxi_hongdian);
                    // setCompoundDrawables draws using the drawable's own bounds, so without this
                    // call the icon would have empty bounds; here it is sized to its minimum width
                    // and height.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tvMenuMmessage.setCompoundDrawables(null, img, null, null);
                } else {
                    Drawable img = ContextCompat.getDrawable(
                            getContext(), R.drawable.ceblan_xiaoxi);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tvMenuMmessage.setCompoundDrawables(null, img, null, null);
                }
                break;
            case 111:
                // 刷新广告
                loadBannerAd();
                break;
            case 887:
                // 钱包红点
                if ((boolean) message.getData()) {
                    Drawable img = ContextCompat.getDrawable(
                            getContext(), R.drawable.ceblan_qianbao_hongdian);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tvMenuWallet.setCompoundDrawables(null, img, null, null);
                } else {
                    Drawable img = ContextCompat.getDrawable(
                            getContext(), R.drawable.ceblan_qianbao);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tvMenuWallet.setCompoundDrawables(null, img, null, null);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Injection happens in onAttach, which runs before onCreateView, so preferenceStore is already
     * set when loadBannerAd reads it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerMenuComponent.builder()
                .appComponent(Application.getAppComponent())
                .menuModule(new MenuModule(this))
                .build()
                .inject(this);
    }

    /**
     * start and stop are paired with the visible lifetime, so the presenter runs only between
     * onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    /**
     * The certification label is shown only when the config's certified flag is the string "true".
     * certifying == 1 selects it with the passed text, and any other value shows the not-passed
     * text. When the flag is anything else, the label keeps its current visibility. A null config
     * triggers a new login-page request, but the avatar, name and phone are still applied. A null
     * name falls back to the not_name string.
     */
    @Override
    public void updateUserInfo(String avatar, String name, String mobile, int certifying) {
        // 认证信息
        CarConfig carConfig = ConfigManager.getInstance().getConfig();
        if (carConfig != null) {
            if ("true".equals(carConfig.getCertified())) {
                mTvMenuCert.setVisibility(View.VISIBLE);
                if (certifying == 1) {  // 已认证
                    mTvMenuCert.setSelected(true);
                    mTvMenuCert.setText(R.string.cert_menu_pass_yes);
                } else {  // 未认证
                    mTvMenuCert.setSelected(false);
                    mTvMenuCert.setText(R.string.cert_menu_pass_no);
                }
            }
        } else {
            LoginManager.getInstance().request(LoginPage.get());
        }
        // 头像
        Glide.with(this)
                .load(avatar)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .into(mIvMenuHead);
        // 姓名
        if (name == null) name = getString(R.string.not_name);
        //存储号码
        RetrofitRequestTool.savePhone(preferenceStore, mobile);
        mTvMenuName.setText(name);
    }

    @Override
    public void showLoginPrompt() {
        // Resets the header to its logged-out look: cert label hidden, default avatar, and the
        // login prompt drawn in the menu's login colour.
        mTvMenuCert.setVisibility(View.GONE);
        mIvMenuHead.setImageResource(R.drawable.touxiang);
        SpanTextBuilder.create(getString(R.string.login_immediately))
                .color(ContextCompat.getColor(getContext(), R.color.menu_login_text_color))
                .into(mTvMenuName);
    }

    /**
     * The login check runs before the switch. For example, with an empty token, tapping the wallet
     * goes to toLogin and returns, while settings or protocol fall through and open normally.
     */
    @OnClick({R.id.ll_menu_head, R.id.tv_menu_trip, R.id.tv_menu_share, R.id.tv_menu_setting,
            R.id.tv_menu_help, R.id.tv_menu_safe, R.id.tv_menu_wallet, R.id.tv_menu_message, R.id.tv_menu_protocol})
    public void onClick(View view) {
        // 未登录时点击除系统设置、协议规则外的控件需先登录
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(preferenceStore)) && view.getId() != R.id.tv_menu_setting
                && view.getId() != R.id.tv_menu_protocol) {
            toLogin();
            return;
        }

        switch (view.getId()) {
            case R.id.ll_menu_head:
                // 个人信息
                UserInfoActivity.start(getContext());
                break;
            case R.id.tv_menu_help:
                // 帮助
                CustomActivity.start(getContext());
                break;
            case R.id.tv_menu_setting:
                // 设置
                SettingActivity.start(getContext());
                break;
            case R.id.tv_menu_share:
                // 分享
                openTellFriend();
                break;
            case R.id.tv_menu_trip:
                // 行程
                RouteActivity.start(getContext());
                break;
            case R.id.tv_menu_message:
                MessageActivity.start(getContext());
                //消息
                break;
            case R.id.tv_menu_safe:
                SafetyActivity.start(getContext());
                // 安全中心
                break;
            case R.id.tv_menu_protocol:
                // 协议规则
                ProtocolRuleActivity.start(getContext());
                break;
            case R.id.tv_menu_wallet:
                // 钱包
                WalletActivity.start(getContext());
                break;
        }

    }

    /** 邀请好友页；配置还没取到时重新获取并提示 */
    private void openTellFriend() {
        // With the config missing, no share URL can be built, so the page is not opened.
        if (ConfigManager.getInstance().getConfig() == null) {
            LoginManager.getInstance().request(LoginPage.get());
            showToast("获取数据失败,请稍后重试");
            return;
        }
        try {
            // The URL is built as shareUrl + "?adcode=" + adcode + "&token=" + token. For example,
            // share URL S, adcode A and token T give "S?adcode=A&token=T". Any exception while
            // building it or starting the page is printed and swallowed, so the tap then does
            // nothing.
            H5Activity.startWithType(getContext(), H5PageType.TELL_FRIEND, ConfigManager.getInstance().getConfig()
                    .getShareUrl() + "?adcode=" + userLocationParams.getLocParamsBuilder().get("adcode") + "&token=" + RetrofitRequestTool.getToken(preferenceStore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
