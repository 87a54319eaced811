/*
 * Drives the confirm-order panel of the home screen. It switches between real-time and booking
 * tabs, shows the business options in a grid, and opens pickers for book time, car type, schedule
 * fee, passenger and remark. It also renders the fare estimate and the coupon and recharge hints.
 * User choices are pushed to SpecialHomePresenter, which later calls back into setCarTypes,
 * setBusinesses and the show* methods. Several click handlers decide what to do by comparing the
 * current cost text with fixed string resources, so the text in mTvCost also acts as state.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.adapter.ItemClickListener;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.TagEntity;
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
import anda.travel.passenger.view.dialog.TimePickerDialog;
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

public class SpecialConfirmHolder implements ItemClickListener {

    public static final String TYPE_KUAICHE = "kuaiche";
    public static final String TYPE_HAOHUA = "haohua";
    public static final String TYPE_SHANGWU = "shangwu";

    @BindView(R.id.tv_confirm_call_taxi)
    TextView mTvCallTaxi;
    @BindView(R.id.stl_taxi_confirm_booking_tab)
    SegmentTabLayout mStlTaxiConfirmBookingTab;
    @BindView(R.id.iv_confirm_locate)
    ImageView mIvConfirmLocate;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.tv_coupons)
    TextView mTvCoupons;
    @BindView(R.id.tv_recharge)
    TextView mTvRechargeTip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    PreferenceStore appSettings;

    private final View rootView;
    private final SpecialHomePresenter presenter;
    private final SpecialHomeFragment fragment;

    /**
     * Index into the three car-type lists below. setCarTypes keeps it when the list is reloaded if
     * it is still in range, and resetSelection puts it back to 0.
     */
    private int selectedCarIndex = 0;

    /**
     * Parallel lists filled together by setCarTypes, so the same index gives a car type's name,
     * uuid and picture. clearAll empties all three.
     */
    private List<String> carTypeNames = new ArrayList<>();
    private List<String> carTypeUuids = new ArrayList<>();
    private List<String> carTypePics = new ArrayList<>();

    private long bookTime; // 预约时间
    /**
     * Because option i of buildScheduleFareOptions is "i元", this index is also the fee in yuan,
     * and the fare text adds it directly.
     */
    private int scheduleFareIndex;// 附加费
    private BusinessAdapter adapter;
    private BusinessEntity business;
    private ArrayList<BusinessVo> businessList;
    private GridLayoutManager layoutManager;

    /**
     * The last estimate and discount are kept so that showFareEstimate can redraw the price when
     * only the schedule fee changes, without a new request.
     */
    private double estimatedFare;
    private double discount;
    /**
     * Set by showEstimate and showNoEstimate. showFareEstimate reads it to decide whether a price
     * can be shown at all.
     */
    private FareEntity fare;

    /**
     * Adapter callback registered in setBusinesses. It assumes every item the adapter passes is a
     * BusinessVo.
     */
    @Override
    public void onClick(int position, View view, Object data) {
        onItemClick(position, view, (BusinessVo) data);
    }

    public SpecialConfirmHolder(View view, SpecialHomePresenter presenter, SpecialHomeFragment fragment) {
        this.rootView = view;
        this.presenter = presenter;
        this.fragment = fragment;
        // Binding has to come first, because initViews and bindTabListener use the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        bindTabListener();
    }

    private void initViews() {
        // The tab titles come from a string array. Tab 0 is treated as real-time and any other tab
        // as booking.
        String[] mTitles = fragment.getResources().getStringArray(R.array.taxi_booking_tab);
        mStlTaxiConfirmBookingTab.setTabData(mTitles);

        adapter = new BusinessAdapter(fragment.getContext());
        recyclerView.setAdapter(adapter);
    }

    private void bindTabListener() {
        mStlTaxiConfirmBookingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On each tab switch the presenter mode is changed first, then the grid is rebuilt
                // from the last stored business with the matching isOrder flag. The button label
                // is only updated when a business has already been received.
                if (position == 0) {
                    presenter.switchToRealTime();
                    setBusinesses(business, false);
                    if (business != null)
                        setCallButtonText(false, business.getLabel());
                } else {
                    presenter.switchToBooking();
                    setBusinesses(business, true);
                    if (business != null)
                        setCallButtonText(true, business.getLabel());

                }
                // The estimate is requested again after every switch, because the mode can change
                // the fare.
                presenter.refreshFare();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    void resetSelection() {
        selectedCarIndex = 0;
        scheduleFareIndex = 0;
    }

    /**
     * Tab 1 means booking and tab 0 means real-time. setCurrentTab is only called when the current
     * tab differs.
     */
    void setTabSelection(boolean selectOrder) {
        if (selectOrder) {
            if (mStlTaxiConfirmBookingTab.getCurrentTab() !=
                    1)
                mStlTaxiConfirmBookingTab.setCurrentTab(1);
        } else {
            if (mStlTaxiConfirmBookingTab.getCurrentTab() !=
                    0)
                mStlTaxiConfirmBookingTab.setCurrentTab(0);
        }

    }

    void onPassengerChanged(PassengerVO passengerVO) {
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(int position, View v, BusinessVo business) {
        // Each business row type opens its own picker or screen. Types not listed here do nothing
        // on click.
        switch (business.getType()) {
            case BOOK_TIME:
                // The picker opens at the last chosen book time, and the chosen value returns
                // through onBookTimeSelected.
                new TimePickerDialog(fragment.getContext(), fragment.getString(R.string.select_start_time), "起点当地时间", bookTime, this::onBookTimeSelected).showPicker();
                break;
            case CAR_TYPE:
                // The picker preselects selectedCarIndex, so it should stay a valid index into
                // carTypeNames.
                new OptionPickerDialog(fragment.getContext(), fragment.getString(R.string.select_car_type), "为您提供多种车型可选", this::onCarTypeSelected).setOptions(carTypeNames, selectedCarIndex).showPicker();
                break;
            case SCHEDULER_FARE:
                new OptionPickerDialog(fragment.getContext(), fragment.getString(R.string.dialog_title_schedule), "添加调度费更多司机接单", this::onScheduleFareSelected).setOptions(buildScheduleFareOptions(), scheduleFareIndex).showPicker();
                break;
            case CHANGE_PASSENGER:
                // Choosing a passenger requires a session. Without one, the login screen opens
                // instead.
                if (presenter.isLogin()) {
                    PassActivity.start(fragment.getContext());
                } else {
                    LoginActivity.start(fragment.getContext());
                }
                break;
            case REMARK:
                presenter.onRemarkClick();
                break;
        }
    }

    private void onBookTimeSelected(long bookTime) {
        this.bookTime = bookTime;
        presenter.setBookTime(bookTime);
        refreshAdapter();
        presenter.refreshFare();
    }

    private void onCarTypeSelected(int chosenIndex, String chosenCarName) {
        selectedCarIndex = chosenIndex;
        // The same chosen index is used in all three parallel lists. The presenter gets the
        // display name and icon first, then loads that type by its uuid.
        presenter.setCarType(carTypeNames.get(chosenIndex), getCarTypeIcon(carTypePics.get(chosenIndex)));
        refreshAdapter();
        presenter.loadCarType(fragment.getContext(),carTypeUuids.get(chosenIndex));
    }

    private void onScheduleFareSelected(int index, String data) {
        scheduleFareIndex = index;
        // The index is turned back into yuan by stripping "元" from the option text. For example,
        // index 7 gives "7元", which gives 7, and index 0 (no fee) sends 0.
        if (index != 0)
            presenter.setScheduleFare(Integer.parseInt(buildScheduleFareOptions().get(index).replaceAll("元", "")));
        else
            presenter.setScheduleFare(0);
        refreshAdapter();
        // The price is redrawn locally from the stored estimate plus the new fee, with no new
        // request.
        showFareEstimate(index);
    }

    @OnClick({R.id.tv_confirm_call_taxi, R.id.iv_confirm_locate, R.id.tv_cost, R.id.iv_safe_center, R.id.tv_recharge, R.id.tv_coupons})
    public void onClick(View view) {
        // Repeated taps within the fragment's fast-click window are dropped for all six views.
        if (fragment.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_confirm_locate:
                presenter.locate();
                break;

            case R.id.iv_safe_center:
                // The safety dialog needs a token. Without one, the user is sent to login and the
                // dialog is not shown.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.preferences))) {
                    fragment.toLogin();
                    return;
                }

                new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        OneBtnAlarmActivity.start(fragment.getContext());
                    }

                    @Override
                    public void onShare() {
                        //行程分享
                        fragment.showToast("行程开始后方可将行程信息分享给亲友");
                    }
                }).show();
                break;

            case R.id.tv_confirm_call_taxi:
                // Calling is blocked only while the cost text shows the valuation error. A "no
                // valuation" text does not block it.
                if (!mTvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.callTaxi();
                }
                break;
            case R.id.tv_cost:
                //没有估价
                if (mTvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.Str_No_Valuation))) {
                    return;
                }
                // When the error text is shown, tapping the price retries the estimate instead of
                // opening details.
                if (mTvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.retryValuation();
                    return;
                }
                // The detail screen gets the presenter's fare, the current order uuid and the
                // schedule fee, and opens only when both the fare and the current order exist.
                if (presenter.fare != null) {
                    if (presenter.repository.getCurrent() != null) {
                        CostDetailActivity.startWithFare(fragment.getContext(), presenter.fare, presenter.repository.getCurrent().getUuid(),scheduleFareIndex);
                    }
                }

                break;
            case R.id.tv_coupons:
                //未登录
                if (fragment.getResources().getString(R.string.not_login_counpons).equals(mTvCoupons.getText().toString())) {
                    LoginActivity.start(fragment.getContext());
                    return;
                }
                // After the login check, a coupon tap follows the same rules as a tap on the
                // price.
                if (mTvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.Str_No_Valuation))) {
                    return;
                }
                if (mTvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.retryValuation();
                    return;
                }
                if (presenter.fare != null) {
                    if (presenter.repository.getCurrent() != null) {
                        CostDetailActivity.startWithFare(fragment.getContext(), presenter.fare, presenter.repository.getCurrent().getUuid(),scheduleFareIndex);
                    }
                }
                break;

            case R.id.tv_recharge:
                // The recharge screen only opens when the config's recharge switch equals 1.
                if (ConfigManager.getInstance().getConfig().getRchgInlet() == 1) {
                    RechargeActivity.start(fragment.getContext());
                }
                break;
        }
    }

    public void setCarTypes(List<CarTypeEntity> list) {
        carTypeNames.clear();
        carTypeUuids.clear();
        carTypePics.clear();
        for (CarTypeEntity item : list) {
            carTypeNames.add(item.getName());
            carTypeUuids.add(item.getUuid());
            carTypePics.add(item.getPic());
        }

        // With zero or one car type there is nothing to choose. The only uuid, or an empty string
        // when the list is empty, is loaded without updating the presenter's name or icon.
        if (list.size() < 2) {
            presenter.loadCarType(fragment.getContext(), carTypeUuids.size() > 0 ? carTypeUuids.get(0) : "");
        } else {

            // With two or more types, the earlier choice is kept if it still exists. For example,
            // index 2 stays valid for five types but not for two.
            if (selectedCarIndex < list.size()) {
                presenter.setCarType(list.get(selectedCarIndex).getName(), getCarTypeIcon(carTypePics.get(selectedCarIndex)));
                refreshAdapter();
                presenter.loadCarType(fragment.getContext(), carTypeUuids.get(selectedCarIndex));
            } else {
                // the previous selection is out of range, fall back to the first car type
                selectedCarIndex = 0;
                presenter.setCarType(list.get(0).getName(), getCarTypeIcon(carTypePics.get(0)));
                refreshAdapter();
                presenter.loadCarType(fragment.getContext(), carTypeUuids.get(0));
            }
        }

    }

    public void showEstimate(double fare, double discount, boolean isLogin, String carTypeUuid, FareEntity fareitem) {
        estimatedFare = fare;
        this.discount = discount;
        this.fare = fareitem;
        // The shown price is estimate + schedule fee − discount. For example, a fare of 30, a fee
        // index of 5 and a discount of 3 format 32 through MoneyUtils.
        String text = "约 " + MoneyUtils.formatMoney(fare + scheduleFareIndex - discount) + "元";
        Spannable sp = new SpannableString(text);
        // The leading "约" gets 13dp and the rest 25dp. The last span puts a second 13dp size on
        // the trailing "元".
        sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(13, true), sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCost.setText(sp);

        // Logged-out users see the login prompt in the coupon slot, which onClick checks for.
        // Logged-in users see the gift remark, and the recharge hint only when one exists.
        if (!isLogin) {
            mTvCoupons.setVisibility(View.VISIBLE);
            mTvCoupons.setText(fragment.getResources().getString(R.string.not_login_counpons));
            mTvRechargeTip.setVisibility(View.GONE);
        } else {
            mTvCoupons.setVisibility(View.VISIBLE);
            // fareitem is only dereferenced in the logged-in branch.
            mTvCoupons.setText(TextUtils.isEmpty(fareitem.getGiftRemark()) ? "" : fareitem.getGiftRemark());
            if (!TextUtils.isEmpty(fareitem.getRechargeRemark())) {
                mTvRechargeTip.setVisibility(View.VISIBLE);
                mTvRechargeTip.setText(fareitem.getRechargeRemark());
            } else {
                mTvRechargeTip.setVisibility(View.GONE);
            }
        }


    }

    public void showFareEstimate(int index) {
        // A price is drawn only when the stored fare has isDenominated equal to 2. Otherwise, or
        // with no stored fare, the "no valuation" text is shown. The index is added as yuan, as in
        // showEstimate.
        if (fare != null && fare.getIsDenominated() == 2) {
            String text = "约 " + MoneyUtils.formatMoney(estimatedFare + index - discount) + "元";
            Spannable sp = new SpannableString(text);
            sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(25, true), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(13, true), sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCost.setText(sp);
        } else {
            showNoValuation();
        }
    }

    /**
     * 展示无估价的数据
     */
    public void showNoEstimate(FareEntity fare) {
        // The fare is stored, so a later showFareEstimate can still check its isDenominated value.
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

    /**
     * This clears the text and the car-type lists but not selectedCarIndex, so setCarTypes can
     * restore that index later if it is still in range.
     */
    public void clearAll() {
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


    /**
     * Builds 21 options: index 0 means no fee, and index i is "i元" for i from 1 to 20.
     */
    private List<String> buildScheduleFareOptions() {
        List<String> optionList = new ArrayList<>(21);
        optionList.add("不加调度费");
        for (int i = 1; i < 21; ++i)
            optionList.add(i + "元");
        return optionList;
    }

    public void setCallButtonText(boolean isOrder, String type) {
        // The button reads as a booking or a call prefix followed by the business label.
        mTvCallTaxi.setText((isOrder ? "预约" : "呼叫") + type);
    }

    public void showValuationError() {

        // The error text is drawn at 13dp. onClick compares against this same resource string to
        // trigger a retry.
        SpanTextBuilder.create(fragment.getResources().getString(R.string.valuation_error)).size(13, fragment.getContext()).into(mTvCost);
        mTvCoupons.setText("");
        mTvRechargeTip.setText("");

    }

    /**
     * The business is stored even when null, so that tab switches reuse the latest value. A null
     * business leaves the grid unchanged.
     */
    public void setBusinesses(BusinessEntity business, boolean isOrder) {
        this.business = business;
        if (business == null) {
            return;
        }
        // The list is rebuilt from the business for the given mode, and the grid shape is chosen
        // from its size before the adapter gets the items.
        businessList = BusinessVo.createFromList(business, isOrder);

        updateLayoutManager();

        adapter.setAll(businessList);
        adapter.setOnItemClickListener(this);
    }

    private void updateLayoutManager() {

        // The column count depends on the item count. Counts outside 1 to 6 keep whatever layout
        // manager the RecyclerView already had.
        switch (businessList.size()) {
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


                // Five items use six spans: the first two take 3 each and share one row, and the
                // other three take 2 each and fill the next row.
                layoutManager = new GridLayoutManager(fragment.getContext(), 6);
                recyclerView.setLayoutManager(layoutManager);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position==0||position ==1) {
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


    public void showRemarkDialog(ArrayList<TagEntity> selectedTagList, ArrayList<String> mTagList) {

        // The dialog starts from the given selected tags and all tags, and it returns the text and
        // tags through submitRemark.
        RemarkDialog dialog = new RemarkDialog(fragment.getContext(), selectedTagList, mTagList, this::submitRemark);
        dialog.setEditable(true);

        dialog.show();
    }

    private void submitRemark(String s, ArrayList arrayList) {
        // After the presenter stores the remark, the grid is refreshed so that the remark row can
        // show it.
        presenter.setRemark(s, arrayList);
        refreshAdapter();

    }


    // every car type currently shares the same icon
    private int getCarTypeIcon(String type) {
        return R.drawable.kuaiche;
    }


}
