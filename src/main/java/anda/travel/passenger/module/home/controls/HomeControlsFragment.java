/*
 * Drives the home screen's top bar: the title, the left icon (drawer icon with or without a dot,
 * or a back arrow), the right message icon, the business tabs with an overflow popup, the top ad
 * strip, the network error tip and upgrade prompts. Dagger injects the presenter and preference
 * store in onAttach, so onCreateView can call the presenter straight away. The presenter then
 * calls back through the View contract, mainly showBusinessTabs, setStage, showHomeAds and
 * checkUpgrade. Tab and popup choices either go back to the presenter or open other activities,
 * depending on each business's status and entBusiUuid.
 */
package anda.travel.passenger.module.home.controls;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.passenger.module.activitycenter.ActCenterActivity;
import anda.travel.passenger.module.ad.AdActivity;
import anda.travel.passenger.module.airport.AirportActivity;
import anda.travel.passenger.module.intercity.home.IntercityActivity;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.util.account.ApkDownloader;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.view.dialog.PopBusinessLayout;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.utils.ApkInstaller;
import anda.travel.utils.AppUtils;
import anda.travel.utils.PreferenceStore;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** 主页顶部菜单栏与业务类型选择
 */
public class HomeControlsFragment extends BaseFragment
        implements HomeControlsContract.View, TabLayout.OnTabSelectedListener {

    /**
     * Both are injected in onAttach and stay null until then, so every lifecycle method below
     * relies on attach having run first.
     */
    @Inject HomeControlsPresenter presenter;
    @Inject PreferenceStore userStore;

    @BindView(R.id.tx_head_title) TextView mTxHeadTitle;
    @BindView(R.id.img_head_left) ImageView mIvHeadLeft;
    @BindView(R.id.img_head_right) ImageView mIvHeadRight;
    @BindView(R.id.fl_header_view) FrameLayout flHeaderView;
    @BindView(R.id.tl_car_types) TabLayout mTlCarTypes;
    @BindView(R.id.iv_business_more) ImageView mIvBusinessMore;
    @BindView(R.id.tv_home_network_error_tip) TextView mTvHomeNetworkErrorTip;
    @BindView(R.id.tv_home_ad_top) TextView mTvHomeADTop;

    private boolean hasUnreadNotice;// 如果有未读消息，则顶部菜单的左侧图标会显示小圆点
    private boolean loggedIn;// 是否已登录
    /**
     * adShown is true while a type 1 top ad has been delivered and not yet clicked; adHidden
     * records the last setAdVisible request. The strip shows only when adShown is true and
     * adHidden is false.
     */
    private boolean adShown;
    private boolean adHidden;
    /**
     * Set by showBusinessTabs, and null until that call. Tab positions index straight into this
     * list because the tabs are added in list order.
     */
    private List<BusinessEntity> businessList;// 接入的业务类型列表

    public static HomeControlsFragment newInstance() {
        Bundle args = new Bundle();
        HomeControlsFragment fragment = new HomeControlsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_home_controls, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        presenter.onCreate();
        // Home data is loaded on every view creation; logged-in data is loaded only when a
        // non-empty token is stored.
        presenter.loadHomeData();
        if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore))) {
            presenter.loadLoggedInData();
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    private void initViews() {
        addTabListener();
        updateHeadLeftIcon(true);
    }

    @Override public void addTabListener() {
        if (mTlCarTypes != null) {
            mTlCarTypes.addOnTabSelectedListener(this);
        }
    }

    /**
     * Unregister the tab selection listener from the layout.
     * <p>
     * 从布局中移除Tab选择监听器
     */
    @Override public void removeTabListener() {
        if (mTlCarTypes != null) {
            mTlCarTypes.removeOnTabSelectedListener(this);
        }
    }


    /**
     * The tab position doubles as the index into businessList. Status 1 acts on the choice, status
     * 2 shows a toast and refreshes, and any other status does nothing. For example, a status 1
     * business with the first constant UUID starts AirportActivity instead of being selected in
     * place.
     */
    @Override public void onTabSelected(TabLayout.Tab tab) {
        // 只有处于“开通”状态的业务才可响应选择
        if (businessList.get(tab.getPosition()).getStatus() == 1) {
            // 不同业务类型会有不同的处理
            // 机场业务跳转到独立页面
            if (businessList.get(tab.getPosition()).getEntBusiUuid()
                    .equals("ENTBUSINESS100000000000000000003")) {
                AirportActivity.start(getContext(), businessList.get(tab.getPosition()));
                presenter.refresh();
            } else {
                // 记录该业务类型对应的业务UUID
                if (businessList.get(tab.getPosition()).getEntBusiUuid()
                        .equals("ENTBUSINESS100000000000000000006")) {
                    // The business's own uuid is stored under a key equal to the constant, so it
                    // can be read back later by that key.
                    userStore.putString("ENTBUSINESS100000000000000000006",
                            businessList.get(tab.getPosition()).getUuid());
                }
                presenter.selectBusiness(businessList.get(tab.getPosition()));
            }
        } else if (businessList.get(tab.getPosition()).getStatus() == 2) {
            showToast("暂未开通，敬请期待");
            presenter.refresh();
        }
    }

    /**
     * true picks the drawer icon, using its red-dot variant only when there is an unread notice
     * and the user is logged in; false picks the back arrow that the CONFIRM and WAITING stages
     * use.
     */
    private void updateHeadLeftIcon(boolean drawer) {
        if (drawer) {
            mIvHeadLeft.setImageResource(hasUnreadNotice && loggedIn
                    ? R.drawable.home_gerenzhongxin_hongdian : R.drawable.home_gerenzhongxin);
        } else {
            mIvHeadLeft.setImageResource(R.drawable.nav_icon_back);
        }
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Injection has to happen here, before onCreateView, because onCreateView uses the presenter
     * immediately.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // 注入依赖
        DaggerHomeControlsComponent.builder()
                .appComponent(Application.getAppComponent())
                .homeControlsModule(new HomeControlsModule(this))
                .build()
                .inject(this);
    }

    @Override public void onResume() {
        super.onResume();
        presenter.refresh();
        // The version code is passed as a decimal string; for example, code 42 becomes "42".
        presenter.setAppVersion(AppUtils.getVersionCode(getContext()) + "");
        // The order-status request is made only for a logged-in user on the HOME stage.
        if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore)) &&
                presenter.menuModule.getStage() == HomeStage.HOME) {
            presenter.requestOrderStatus();
        }
        // loggedIn is recomputed after the presenter calls above, so any callback made during
        // those calls still sees the previous value.
        loggedIn = !TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore));
    }

    @Override public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override public void updateHeadRightIcon(boolean hasUnreadMsg) {
        mIvHeadRight.setImageResource(hasUnreadMsg && loggedIn ?
                R.drawable.home_xiaoxi_hongdian : R.drawable.home_xiaoxi);
    }

    @Override public void onUnreadStatusChanged(boolean hasUnreadMsg, boolean hasNewCoupon) {
        // Messages and coupons are combined into one flag. For example, no unread message but a
        // new coupon while logged in gives true; when logged out the flag is always false.
        hasUnreadNotice = (hasUnreadMsg || hasNewCoupon) && loggedIn;
        // Outside HOME the left icon is the back arrow, so only the flag is stored; the icon, both
        // events and the coupon preference are updated on HOME only.
        if (presenter.menuModule.getStage() != HomeStage.HOME) {
            return;
        }
        mIvHeadLeft.setImageResource(
                hasUnreadNotice ? R.drawable.home_gerenzhongxin_hongdian
                        : R.drawable.home_gerenzhongxin);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(999, hasUnreadMsg));
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(887, hasNewCoupon));
        userStore.put("MSG_NEW_COUPON", hasNewCoupon);
    }

    @OnClick({R.id.img_head_left, R.id.img_head_right, R.id.iv_business_more})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_head_left:
                presenter.goBack();
                break;
            case R.id.img_head_right:
                // The message icon opens the activity center for a logged-in user and the login
                // screen otherwise.
                if (presenter.isLoggedIn()) {
                    ActCenterActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.iv_business_more:
                // The popup lists the presenter's business holder, not businessList, and is shown
                // against the title view.
                if (presenter.businessHolder != null) {
                    List<BusinessEntity> list = presenter.businessHolder.getBusinesses();
                    if (list != null && list.size() > 0) {
                        new PopBusinessLayout(getContext(), list, businessEntity -> {
                            // 只有处于“开通”状态的业务才可响应选择
                            if (businessEntity.getStatus() == 1) {
                                // 不同业务类型会有不同的处理
                                // 机场业务跳转到独立页面
                                if (businessEntity.getEntBusiUuid()
                                        .equals("ENTBUSINESS100000000000000000003")) {
                                    AirportActivity.start(getContext(), businessEntity);
                                    presenter.refresh();
                                } else if (businessEntity.getEntBusiUuid().equals("ENTBUSINESS100000000000000000006")) {
                                    IntercityActivity.start(getContext(), businessEntity);
                                    presenter.refresh();
                                } else {
                                    presenter.selectBusiness(businessEntity);
                                }
                            } else if (businessEntity.getStatus() == 2) {
                                showToast("暂未开通，敬请期待");
                                presenter.refresh();
                            }
                            // refresh runs after every popup choice, so an airport, intercity or
                            // unopened choice triggers it twice.
                            presenter.refresh();
                        }).show(mTxHeadTitle);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override public void showBusinessTabs(List<BusinessEntity> list) {
        businessList = list;
        mTlCarTypes.removeAllTabs();
        // This runs before any tab is added, but it already uses the new list's size.
        updateTabVisibility(true);
        for (BusinessEntity businessEntity : list) {
            TabLayout.Tab tab = mTlCarTypes.newTab();
            mTlCarTypes.addTab(tab.setText(businessEntity.getLabel()));
        }
        // 根据业务类型的项目个数，决定tab宽度以及是否开启滚动功能
        mTlCarTypes.setTabMode(list.size() <= 4 ? 1 : 0);
        mIvBusinessMore.setVisibility(list.size() <=  4 ? View.GONE : View.VISIBLE);
    }

    @Override public void selectBusinessTab(BusinessEntity entity) {
        for (int i = 0; i < businessList.size(); i++) {
            // Matching is by reference, so only the same instance held in businessList selects a
            // tab; an equal but separate object selects nothing.
            if (businessList.get(i) == entity) {
                mTlCarTypes.getTabAt(i).select();
            }
        }
    }

    /**
     * Each stage sets the title, icons, tabs and ad strip together. HOME restores the ad from
     * adShown and adHidden, while CONFIRM and WAITING always hide it. WAITING also hides the tabs,
     * the right icon and the more icon, and makes the left icon INVISIBLE so its space is kept.
     */
    @Override public void setStage(HomeStage stage) {
        switch (stage) {
            case HOME:
                updateHeadLeftIcon(true);
                mTxHeadTitle.setText(R.string.app_name);
                updateTabVisibility(true);
                mIvHeadLeft.setVisibility(View.VISIBLE);
                mIvHeadRight.setVisibility(View.VISIBLE);
                mTvHomeADTop.setVisibility(adShown && !adHidden ? View.VISIBLE : View.GONE);
                // The more icon follows the same four-business threshold as showBusinessTabs, but
                // reads the count from the presenter's holder.
                mIvBusinessMore.setVisibility(presenter.businessHolder.getBusinesses().size()
                        > 4 ? View.VISIBLE : View.GONE);
                break;
            case CONFIRM:
                updateHeadLeftIcon(false);
                mTvHomeADTop.setVisibility(View.GONE);
                mTxHeadTitle.setText(R.string.confirm_title);
                mIvHeadLeft.setVisibility(View.VISIBLE);
                updateTabVisibility(true);
                mIvHeadRight.setVisibility(View.VISIBLE);
                mIvBusinessMore.setVisibility(presenter.businessHolder.getBusinesses().size()
                        > 4 ? View.VISIBLE : View.GONE);
                break;
            case WAITING:
                updateHeadLeftIcon(false);
                mTxHeadTitle.setText(R.string.waiting_title);
                mIvHeadLeft.setVisibility(View.INVISIBLE);
                mTvHomeADTop.setVisibility(View.GONE);
                updateTabVisibility(false);
                mIvHeadRight.setVisibility(View.GONE);
                mIvBusinessMore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override public void setAdVisible(boolean visible) {
        // visible=false hides the strip and is remembered for the next HOME stage; visible=true
        // shows it only if a top ad is still pending.
        adHidden = !visible;
        mTvHomeADTop.setVisibility(adShown && visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更换车型选择区域的可见性。
     *
     * @param selectType 是否允许选择车型
     */
    private void updateTabVisibility(boolean selectType) {
        // Tabs show only when there is more than one business and selection is allowed. A single
        // business or a false flag hides them and posts the command event.
        if (businessList.size() > 1 && selectType) {
            mTlCarTypes.setVisibility(View.VISIBLE);
        } else {
            if (!businessList.isEmpty()
                    && "ENTBUSINESS100000000000000000006".equals(businessList.get(0).getEntBusiUuid())) {
                // 该业务类型下隐藏顶部广告
                mTvHomeADTop.post(() -> mTvHomeADTop.setVisibility(View.GONE));
            }
            // The command event with code 21 is posted every time the tabs are hidden.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new SocketCommandEvent(21));
            mTlCarTypes.setVisibility(View.GONE);
        }
    }

    @Override public void setNetworkErrorVisible(boolean visible) {
        mTvHomeNetworkErrorTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void showHomeAds(final ArrayList<HomeAdEntity> adEntities) {
        if (adEntities != null && adEntities.size() > 0) {
            boolean foundSlideAd = false;
            List<String> readAds = new ArrayList<>();
            // AD_LIST holds a JSON array of ad uuids; if the key is missing, the list starts
            // empty.
            String old = userStore.getString("AD_LIST");
            if (old != null) {
                readAds.addAll(JSON.parseArray(old, String.class));
            }
            // Each ad is handled by type. Type 2 collects slide ads and type 1 fills the top
            // strip, with a later type 1 ad replacing an earlier one's text and click handler.
            // Types 4 and 5 are saved as JSON under their own keys, and type 5 also posts event
            // 111. Other types are ignored.
            for (HomeAdEntity adEntity : adEntities) {
                if (adEntity.getType() == 2) {
                    foundSlideAd = true;
                    // Slide-ad uuids go only into this in-memory list. They reach AD_LIST when the
                    // top ad is clicked, because the click handler shares this same list.
                    readAds.add(adEntity.getUuid());
                } else if (adEntity.getType() == 1) {//顶部广告
                    mTvHomeADTop.setVisibility(View.VISIBLE);
                    mTvHomeADTop.setText(adEntity.getTitle());
                    adShown = true;
                    mTvHomeADTop.setOnClickListener(view -> {
                        onHomeAdClick(adEntity, readAds, view);
                    });
                } else if (adEntity.getType() == 4) {
                    userStore.putString("BUS_TRANS_AD", JSON.toJSONString(adEntity));
                } else if (adEntity.getType() == 5) {
                    userStore.putString("CE_LAN_AD", JSON.toJSONString(adEntity));
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                            new MessageEvent(111, null));

                }
            }
            if (foundSlideAd) {
                // The activity is started once, with the whole ad list rather than only the type 2
                // entries.
                AdActivity.start(getActivity(), adEntities);
            }
        }
    }

    /**
     * 在访问广告详情页面后，将新的已读广告UUID列表保存到本地
     *
     * @param adEntity 被访问的广告实体对象
     * @param readAds 历史已读广告列表
     * @param view 被点击的广告标题元素
     */
    private void onHomeAdClick(HomeAdEntity adEntity, List<String> readAds, View view) {
        H5Activity.startWithTitle(getActivity(), getString(R.string.app_name), adEntity.getHref());
        // Appending to the shared list and writing it back whole keeps the earlier, slide and
        // clicked uuids together in AD_LIST.
        readAds.add(adEntity.getUuid());
        userStore.putString("AD_LIST", JSON.toJSONString(readAds));
        mTvHomeADTop.setVisibility(View.GONE);
        // Clearing adShown stops setStage(HOME) and setAdVisible from showing the strip again.
        adShown = false;
    }

    /**
     * 根据升级信息弹出升级提示
     */
    @Override public void checkUpgrade(UpgradeEntity entity) {
        // Nothing is shown unless isUpdate is true. When isUsed is false the dialog has only the
        // upgrade button; otherwise a second button dismisses it. Neither dialog can be cancelled.
        if (entity.isUpdate()) {
            if (!entity.isUsed()) {
                new ConfirmDialog2(getContext(),
                        TextUtils.isEmpty(entity.getUpdTitle()) ? "版本更新" : entity.getUpdTitle(),
                        entity.getUpdContent(), "立即升级")
                        .setConfirmListener(d -> {
                            performUpgradeCompact(entity, d);
                        }).cancelable(false).show();
            } else {
                new ConfirmDialog(getContext(),
                        TextUtils.isEmpty(entity.getUpdTitle()) ? "版本更新" : entity.getUpdTitle(),
                        entity.getUpdContent(), "暂不升级", "立即升级")
                        .setCancelListener(BaseDialog::dismissDialog)
                        .setConfirmListener(d -> {
                            performUpgrade(entity, d);
                        }).cancelable(false).show();
            }
        }
    }

    /**
     * 单按钮升级弹窗的确认处理
     */
    private void performUpgradeCompact(UpgradeEntity entity, BaseDialog d) {
        // An empty URL just dismisses the dialog.
        if (!entity.getUpdUrl().isEmpty()) {
            // Android 8.0 安装未知应用
            if (Build.VERSION.SDK_INT >= 26 && !getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 200);
                return;
            }
            ApkDownloader.getInstance()
                    .download(getActivity(), entity.getFileSize() * 1024, entity.getUpdUrl());
            ApkInstaller.install(getContext().getApplicationContext());
        }
        d.dismissDialog();
    }

    /**
     * 双按钮升级弹窗的确认处理
     */
    private void performUpgrade(UpgradeEntity entity, BaseDialog d) {
        // Runs the same steps as performUpgradeCompact, for the two-button dialog's confirm
        // button.
        if (!entity.getUpdUrl().isEmpty()) {
            // Android 8.0 安装未知应用
            if (Build.VERSION.SDK_INT >= 26 && !getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 200);
                return;
            }
            ApkDownloader.getInstance()
                    .download(getActivity(), entity.getFileSize() * 1024, entity.getUpdUrl());
            ApkInstaller.install(getContext().getApplicationContext());
        }
        d.dismissDialog();
    }
}
