/*
 * Drives the booking confirmation panel of the rent home screen: a two-tab switch, a grid of
 * option rows (book time, car type, schedule fee, passenger, remark), the fare text with coupon
 * and recharge tips, and the call button. setBusiness turns a BusinessEntity into rows and picks a
 * grid shape for them, and row taps come back through the ItemClickListener callback to open
 * pickers or screens. Each picker result is pushed to the presenter, and then the rows are
 * redrawn. showFare caches the base fare, rebate and FareEntity so that showEstimatedFare can
 * reprice locally when the schedule fee changes. The cost text also serves as state: click
 * handlers compare it with the no-valuation and valuation-error strings to decide whether to
 * ignore a tap, retry valuation or open cost details.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.adapter.ItemClickListener;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.module.home.special.BusinessAdapter;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.module.vo.BusinessVo;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.view.dialog.OptionPickerDialog;
import anda.travel.passenger.view.dialog.RemarkDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog2;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ItemClickListener so the adapter can hand row taps to onClick(int, View, Object),
 * which setBusiness registers after loading the rows.
 */
public class RentConfirmHolder implements ItemClickListener {

    @BindView(R.id.stl_taxi_confirm_booking_tab)
    SegmentTabLayout mStlTaxiConfirmBookingTab;
    @BindView(R.id.tv_coupons)
    TextView mTvCoupons;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.iv_confirm_locate)
    ImageView mIvConfirmLocate;
    @BindView(R.id.tv_recharge)
    TextView mTvRechargeTip;
    @BindView(R.id.tv_confirm_call_taxi)
    TextView mTvCallTaxi;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    PreferenceStore configManager;

    /**
     * The panel view that ButterKnife binds into; setRootVisible shows it or removes it from
     * layout.
     */
    private final View root;
    private final HomePresenter presenter;
    private final RentHomeFragment fragment;

    private BusinessAdapter adapter;
    /**
     * Position in carTypeNames of the chosen car type, used to preselect the picker; setCarTypes
     * applies entry 0 instead when this is out of range for the new list.
     */
    private int carTypeIndex = 0;
    /**
     * Position in buildScheduleFareOptions; since option i (i ≥ 1) reads "i元", the index equals
     * the fee in yuan and is added straight into prices.
     */
    private int scheduleFareIndex;

    /**
     * The three lists are parallel, one entry per car type at the same index. setCarTypes fills
     * them together and clearAll empties them together.
     */
    private List<String> carTypeNames = new ArrayList<>();
    private List<String> carTypeUuids = new ArrayList<>();
    private List<String> carTypePics = new ArrayList<>();
    /**
     * Starting value for the time picker, set by setBookTime or by a picker choice.
     */
    private long bookTime;
    /**
     * Last entity given to setBusiness, kept so a tab switch can rebuild the rows from it.
     */
    private BusinessEntity business;
    private ArrayList<BusinessVo> businessVos;
    private GridLayoutManager layoutManager;
    private FareEntity fare;
    /**
     * baseFare and discount hold the last showFare inputs so showEstimatedFare can reprice without
     * a new fare.
     */
    private double baseFare;
    private double discount;

    public RentConfirmHolder(View root, HomePresenter presenter, RentHomeFragment fragment) {
        this.root = root;
        this.presenter = presenter;
        this.fragment = fragment;
        ButterKnife.bind(this, this.root);

        // init tabs
        String[] tabs = fragment.getResources().getStringArray(R.array.rent_tab);
        mStlTaxiConfirmBookingTab.setTabData(tabs);
        // The adapter starts empty; rows arrive only through setBusiness.
        adapter = new BusinessAdapter(fragment.getContext());
        recyclerView.setAdapter(adapter);
        initTabListener();
    }

    /**
     * On either tab the presenter is told which tab was picked. Rows are rebuilt from the stored
     * business with isSpecial true, the call label is reset and a new fare is requested.
     * Reselecting the current tab does nothing.
     */
    private void initTabListener() {
        mStlTaxiConfirmBookingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    presenter.onFirstTabSelected();
                    // With a null business, setBusiness only stores null and returns, so the rows
                    // on screen stay as they were.
                    setBusiness(business, true);
                    showCallButton(true, business == null ? null : business.getLabel());
                } else {
                    presenter.onSecondTabSelected();
                    setBusiness(business, true);
                    showCallButton(true, business == null ? null : business.getLabel());
                }
                presenter.refreshFare();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    void setRootVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setBookTime(long time) {
        this.bookTime = time;
    }

    void resetIndexes() {
        carTypeIndex = 0;
        scheduleFareIndex = 0;
    }

    /**
     * Maps rental to tab 1 and anything else to tab 0, and only calls setCurrentTab when that tab
     * is not already current.
     */
    void selectTab(boolean rental) {
        if (rental) {
            if (mStlTaxiConfirmBookingTab.getCurrentTab() != 1) {
                mStlTaxiConfirmBookingTab.setCurrentTab(1);
            }
        } else {
            if (mStlTaxiConfirmBookingTab.getCurrentTab() != 0) {
                mStlTaxiConfirmBookingTab.setCurrentTab(0);
            }
        }
    }

    /**
     * Redraws the option rows after a passenger change.
     */
    void onPassengerChanged(PassengerVO passenger) {
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on the row type. Pickers are dialogs whose callbacks go to the matching
     * on…Selected method, and row types not listed here do nothing.
     */
    public void onBusinessItemClick(int position, View view, BusinessVo vo) {
        switch (vo.getType()) {
            case BOOK_TIME:
                // 预约时间
                new TimePickerDialog2(fragment.getContext(), fragment.getString(R.string.select_start_time),
                        "起点当地时间", bookTime,
                        time -> onBookTimeSelected(time))
                        .showPicker();
                break;
            case CAR_TYPE:
                // 选择车型
                new OptionPickerDialog(fragment.getContext(), fragment.getString(R.string.select_car_type),
                        "为您提供多种车型可选",
                        (index, item) -> onCarTypeSelected(index, item))
                        .setOptions(carTypeNames, carTypeIndex)
                        .showPicker();
                break;
            case SCHEDULER_FARE:
                // 调度费
                new OptionPickerDialog(fragment.getContext(), fragment.getString(R.string.dialog_title_schedule),
                        "添加调度费更多司机接单",
                        (index, item) -> onScheduleFareSelected(index, item))
                        .setOptions(buildScheduleFareOptions(), scheduleFareIndex)
                        .showPicker();
                break;
            case CHANGE_PASSENGER:
                // 乘车人
                if (presenter.isLogin()) {
                    PassActivity.start(fragment.getContext());
                } else {
                    LoginActivity.start(fragment.getContext());
                }
                break;
            case REMARK:
                // 备注
                presenter.openRemark();
                break;
        }
    }

    /**
     * Stored locally first so the next picker opens at this time, then pushed to the presenter,
     * and the rows are redrawn before a new fare is requested.
     */
    private void onBookTimeSelected(long time) {
        this.bookTime = time;
        presenter.setBookTime(time);
        refreshAdapter();
        presenter.refreshFare();
    }

    /**
     * which indexes all three parallel lists: name and icon update the presenter's label, then the
     * uuid selects the type.
     */
    private void onCarTypeSelected(int which, String item) {
        this.carTypeIndex = which;
        presenter.setCarType(carTypeNames.get(which), getCarIcon(carTypePics.get(which)));
        refreshAdapter();
        presenter.selectCarType(fragment.getContext(), carTypeUuids.get(which));
    }

    /**
     * Index 0 means no fee. Otherwise the "元" suffix is stripped and the rest parsed: which = 5
     * reads "5元" and gives 5. The estimate is then recomputed locally with the index as the fee.
     */
    private void onScheduleFareSelected(int which, String fare) {
        this.scheduleFareIndex = which;
        if (which != 0) {
            int scheduleFare = Integer.parseInt(buildScheduleFareOptions().get(which).replaceAll("元", ""));
            presenter.setScheduleFare(scheduleFare);
        } else {
            presenter.setScheduleFare(0);
        }
        refreshAdapter();
        showEstimatedFare(which);
    }

    @OnClick({R.id.iv_confirm_locate, R.id.tv_cost, R.id.tv_coupons,
            R.id.tv_confirm_call_taxi, R.id.iv_safe_center, R.id.tv_recharge})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (fragment.isFastClick()) return;

        switch (v.getId()) {
            // An unpriced cost text ignores the tap and an error text retries valuation. Otherwise
            // cost details open with the fare, the current item's uuid and the schedule fee index,
            // provided both fare and current item are non-null.
            case R.id.tv_cost:
                // 费用详情
                if (mTvCost.getText().toString().equals
                        (root.getContext().getResources().getString(R.string.Str_No_Valuation))) {
                    return;
                } else if (mTvCost.getText().toString().
                        equals(root.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.retryValuation();
                } else {
                    if (null != presenter.fare && null != presenter.repository.getCurrent()) {
                        CostDetailActivity.startWithFare(fragment.getContext(), presenter.fare,
                                presenter.repository.getCurrent().getUuid(), scheduleFareIndex);
                    }
                }
                break;
            case R.id.iv_safe_center:
                // An empty stored token sends the user to login instead of showing the safety
                // dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.preferences))) {
                    fragment.toLogin();
                } else {
                    new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            fragment.showToast("行程开始后方可将行程信息分享给亲友");
                        }
                    }).show();
                }
                break;
            case R.id.tv_confirm_call_taxi:
                // Calling is blocked only by the valuation-error text; the no-valuation text does
                // not block it.
                if (mTvCost.getText().toString().
                        equals(root.getContext().getResources().getString(R.string.valuation_error))) {
                    return;
                } else {
                    presenter.callTaxi();
                }
                break;
            case R.id.iv_confirm_locate:
                presenter.locate();
                break;
            case R.id.tv_coupons:
                // The not-logged-in prompt that showFare writes into this view is matched here to
                // route to login. Any other coupon text behaves like a tap on the cost.
                if (fragment.getResources().getString(R.string.not_login_counpons).equals
                        (mTvCoupons.getText().toString())) {
                    LoginActivity.start(fragment.getContext());
                } else {
                    if (mTvCost.getText().toString().equals
                            (root.getContext().getResources().getString(R.string.Str_No_Valuation))) {
                        return;
                    } else if (mTvCost.getText().toString()
                            .equals(root.getContext().getResources().getString(R.string.valuation_error))) {
                        presenter.retryValuation();
                    } else {
                        if (null != presenter.fare && null != presenter.repository.getCurrent()) {
                            CostDetailActivity.startWithFare(fragment.getContext(), presenter.fare,
                                    presenter.repository.getCurrent().getUuid(), scheduleFareIndex);
                        }
                    }
                }
                break;
            case R.id.tv_recharge:
                // Recharge opens only when the config's getRchgInlet() equals 1; otherwise the tap
                // does nothing.
                if (ConfigManager.getInstance().getConfig().getRchgInlet() == 1) {
                    RechargeActivity.start(fragment.getContext());
                }
                break;
        }
    }

    /**
     * Rebuilds the parallel lists in data order. With fewer than two types, the first uuid (or ""
     * for an empty list) is selected without updating the label. Otherwise carTypeIndex is kept
     * when in range: index 2 with three types keeps the third, while with two types entry 0 is
     * applied.
     */
    public void setCarTypes(List<CarTypeEntity> data) {
        carTypeNames.clear();
        carTypeUuids.clear();
        carTypePics.clear();
        for (CarTypeEntity fare : data) {
            carTypeNames.add(fare.getName());
            carTypeUuids.add(fare.getUuid());
            carTypePics.add(fare.getPic());
        }
        if (data.size() < 2) {
            presenter.selectCarType(fragment.getContext(), carTypeUuids.size() > 0 ? carTypeUuids.get(0) : "");
        } else if (carTypeIndex < data.size()) {
            presenter.setCarType(data.get(carTypeIndex).getName(), getCarIcon(carTypePics.get(carTypeIndex)));
            refreshAdapter();
            presenter.selectCarType(fragment.getContext(), carTypeUuids.get(carTypeIndex));
        } else {
            presenter.setCarType(data.get(0).getName(), getCarIcon(carTypePics.get(0)));
            refreshAdapter();
            presenter.selectCarType(fragment.getContext(), carTypeUuids.get(0));
        }

    }

    private int getCarIcon(String pic) {
        return R.drawable.kuaiche;
    }

    /**
     * Caches the inputs, then shows dispatchFare + scheduleFareIndex − rebateFare. For example, 30
     * + 5 − 3 gives 32, formatted by MoneyUtils between "约 " and "元".
     */
    public void showFare(double dispatchFare, double rebateFare, boolean isLogin, String type, FareEntity
            fareEntity) {
        baseFare = dispatchFare;
        discount = rebateFare;
        fare = fareEntity;
        String priceStr = "约 " + MoneyUtils.formatMoney(dispatchFare + scheduleFareIndex - rebateFare) + "元";
        Spannable sp = new SpannableString(priceStr);
        // "约" gets size 13 and everything after it gets 25. The third span also covers the
        // trailing "元" with 13.
        sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(13, true), sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCost.setText(sp);

        // A logged-out user sees the login prompt in the coupon view, which onClick matches later,
        // and no recharge tip. A logged-in user sees the gift remark or nothing, and the recharge
        // tip only when its remark is non-empty.
        if (!isLogin) {
            mTvCoupons.setVisibility(View.VISIBLE);
            mTvCoupons.setText(fragment.getResources().getString(R.string.not_login_counpons));
            mTvRechargeTip.setVisibility(View.GONE);
        } else {
            mTvCoupons.setVisibility(View.VISIBLE);
            mTvCoupons.setText(TextUtils.isEmpty(fare.getGiftRemark()) ? "" : fare.getGiftRemark());
            if (!TextUtils.isEmpty(fare.getRechargeRemark())) {
                mTvRechargeTip.setVisibility(View.VISIBLE);
                mTvRechargeTip.setText(fare.getRechargeRemark());
            } else {
                mTvRechargeTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reprices only when a fare is cached and its getIsDenominated() is 2; otherwise it falls back
     * to the no-valuation text. which is the fee in yuan: base 30, which 5 and discount 3 give 32.
     */
    public void showEstimatedFare(int which) {
        if (null != fare && fare.getIsDenominated() == 2) {
            String priceStr = "约 " + MoneyUtils.formatMoney(baseFare + which - discount) + "元";
            Spannable sp = new SpannableString(priceStr);
            sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(13, true), sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCost.setText(sp);
        } else {
            showNoValuation();
        }
    }

    /**
     * Stores the entity but resets the display to unpriced. A later showEstimatedFare combines
     * this entity with the baseFare and discount cached by the last showFare.
     */
    public void setFare(FareEntity fare) {
        this.fare = fare;
        mTvCost.setText(R.string.Str_No_Valuation);
        mTvCoupons.setText("");
        mTvRechargeTip.setText("");
    }

    public void showNoValuation() {
        mTvCost.setText(R.string.Str_No_Valuation);
        mTvCoupons.setText("");
        mTvRechargeTip.setText("");
    }


    // 清空所有信息
    public void clearAll() {
        // Selection indexes, the stored business and the adapter's rows are left as they are; only
        // texts and car type lists are emptied.
        mTvCost.setText("");
        mTvCoupons.setText("");
        mTvRechargeTip.setText("");
        carTypeNames.clear();
        carTypeUuids.clear();
        carTypePics.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<String> buildScheduleFareOptions() {
        // Index 0 is the no-fee entry and indexes 1 to 20 read "1元" to "20元", so each index equals
        // its fee in yuan.
        List<String> items = new ArrayList<>(21);
        items.add("不加调度费");
        for (int i = 1; i < 21; i++) {
            items.add(i + "元");
        }
        return items;
    }

    public void showCallButton(boolean canCall, String fareLevel) {
        mTvCallTaxi.setText("确认呼叫");
    }

    /**
     * The text set here is the exact string that onClick compares with to retry valuation or block
     * calling.
     */
    public void showValuationError() {
        //计价异常
        SpanTextBuilder.create(fragment.getResources().getString(R.string.valuation_error))
                .size(13, fragment.getContext())
                .into(mTvCost);
        mTvCoupons.setText("");
        mTvRechargeTip.setText("");
    }

    /**
     * The layout manager is set before the data so the new row count fills the right grid. This
     * holder is registered as the row click listener.
     */
    public void setBusiness(BusinessEntity business, boolean isSpecial) {
        this.business = business;
        if (business == null) {
            return;
        }
        businessVos = BusinessVo.createFromList(business, isSpecial);
        updateLayoutManager();
        adapter.setAll(businessVos);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Counts 1, 2 and 3 get that many columns, while 4 and 6 get two columns. For 5, a six-span
     * grid gives the first two rows three spans each (a row of two) and the rest two spans each (a
     * row of three). Any other count keeps the previous layout manager.
     */
    private void updateLayoutManager() {
        switch (businessVos.size()) {
            case 1:
                layoutManager = new GridLayoutManager(fragment.getContext(), 1);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 2:
                layoutManager = new GridLayoutManager(fragment.getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 3:
                layoutManager = new GridLayoutManager(fragment.getContext(), 3);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 4:
                layoutManager = new GridLayoutManager(fragment.getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 5:
                layoutManager = new GridLayoutManager(fragment.getContext(), 6);
                recyclerView.setLayoutManager(layoutManager);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 || position == 1) {
                            return 3;
                        } else {
                            return 2;
                        }
                    }
                });
                break;
            case 6:
                layoutManager = new GridLayoutManager(fragment.getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
                break;
        }
    }

    @Override
    public void onClick(int position, View view, Object item) {
        // The cast relies on the adapter passing the BusinessVo it was loaded with by setBusiness.
        BusinessVo vo = (BusinessVo) item;
        onBusinessItemClick(position, view, vo);
    }

    public void showRemarkDialog(ArrayList<TagEntity> presetProperties, ArrayList<String> remarks) {

        // On confirmation, the typed remark and chosen tags go to the presenter and the rows are
        // redrawn.
        RemarkDialog dialog = new RemarkDialog(fragment.getContext(),
                presetProperties, remarks,
                (remark, properties) -> onRemarkConfirmed(remark, properties));
        dialog.setEditable(true);
        dialog.show();
    }

    private void onRemarkConfirmed(String remark, ArrayList remarks) {
        presenter.setRemark(remark, remarks);
        refreshAdapter();
    }

}
