/*
 * Lets the user pick an intercity departure time slot for today or one of the next two days.
 * onCreate injects the presenter, then builds three day items, then initViews reads the origin and
 * destination extras and asks the presenter for the slots of the selected day. The previous-day
 * and next-day buttons and the date dialog move selectedIndex within 0..2, keep selectedTime in
 * step and request slots again. The presenter answers through showTimes, which fills the list or
 * shows the empty view. Tapping a slot posts the chosen entity on the EventBus and closes the
 * screen.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.TimeItem;
import anda.travel.passenger.view.dialog.TimeSelectDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DateUtils;
import anda.travel.utils.DividerDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementing ItemClickListener lets the adapter send row taps straight to onClick, which passes
 * them on to onEntitySelected.
 */
public class SelectTimeActivity extends BaseActivity implements ItemClickListener<InterCitySelectTimeEntity>, SelectTimeContract.PostInfoView {
    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.tv_pre_day)
    TextView tvPreDay;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.next_day)
    TextView nextDay;
    @BindView(R.id.time_recycle)
    RecyclerView mRecycle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Filled once in onCreate with exactly three entries: index 0 is today, 1 is tomorrow and 2 is
     * the day after; selectedIndex indexes into it.
     */
    private List<TimeItem> timeItems = new ArrayList<>();

    private SelectTimeAdapter adapter;
    private String originUuid;
    private String destUuid;
    private long selectedTime;
    /**
     * Starts at the int default of 0, so the screen always opens on today; the navigation code
     * keeps it within 0..2.
     */
    private int selectedIndex;

    @Inject
    SelectTimePresenter presenter;

    @Override
    public void onClick(int position, View v, InterCitySelectTimeEntity data) {
        onEntitySelected(position, v, data);
    }

    /**
     * The extra keys written here must match the ones initViews reads, or originUuid and destUuid
     * arrive as null.
     */
    public static void start(Context context, String originUuid, String destUuid) {
        Intent intent = new Intent(context, SelectTimeActivity.class);
        intent.putExtra("originUuid", originUuid);
        intent.putExtra("destUuid", destUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_time);
        ButterKnife.bind(this);
        // Injection must come before initViews, because initViews calls presenter.requestTimes and
        // the presenter field would otherwise still be null.
        DaggerSelectTimeComponent.builder().appComponent(Application.getAppComponent())
                .selectTimeModule(new SelectTimeModule(this))
                .build().inject(this);
        // 获取当天及之后两天的时间Item
        initTimeItems();
        // 初始化视图
        initViews();
    }

    private void initTimeItems() {
        for (int i = 0; i < 3; i++) {
            // Today's entry stores the current instant rather than midnight: at 15:30 it holds
            // 15:30 today, while i = 1 holds 00:00 tomorrow.
            if (i == 0) {
                timeItems.add(new TimeItem(
                        DateUtils.formatDate(System.currentTimeMillis()),
                        System.currentTimeMillis()));
            } else {
                timeItems.add(new TimeItem(
                        DateUtils.formatDate(getDayStartMillis(i)),
                        getDayStartMillis(i)));
            }
        }
    }

    /**
     * Adds i days to the day of the month and zeroes the time fields. Calendar is lenient by
     * default, so an overflow rolls into the next month: for i = 1 on the 31st, day 32 becomes the
     * 1st of the following month.
     */
    private long getDayStartMillis(int i) {
        Calendar todayStart = Calendar.getInstance();
        // 获取当前月份的日期号码
        todayStart.set(Calendar.DAY_OF_MONTH,todayStart.get(Calendar.DAY_OF_MONTH) + i);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }


    private void initViews() {
        originUuid = getIntent().getStringExtra("originUuid");
        destUuid = getIntent().getStringExtra("destUuid");
        // selectedIndex is still 0 here, so selectedTime is the instant captured for today in
        // initTimeItems.
        selectedTime = timeItems.get(selectedIndex).getTime();
        // Shows an empty label when DateUtils.formatDate returns an empty string.
        currentTime.setText(TextUtils.isEmpty(DateUtils.formatDate(
                selectedTime)) ? "" : DateUtils.formatDate(selectedTime));

        adapter = new SelectTimeAdapter(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.addItemDecoration(new DividerDecoration(this, 1));
        mRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first slot request; its result arrives later through showTimes.
        presenter.requestTimes(selectedTime, originUuid, destUuid);
    }

    @OnClick({R.id.tv_pre_day, R.id.ll_current_time, R.id.next_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_day:
                // Index 0 is the lower bound, so a toast is shown and nothing else changes.
                if (selectedIndex == 0) {
                    showToast("可选日期当日往后共3天");
                } else {
                    selectedIndex--;
                    selectedTime = timeItems.get(selectedIndex).getTime();
                    currentTime.setText(DateUtils.formatDate(selectedTime));
                    // Going back to today sends a fresh System.currentTimeMillis() rather than the
                    // timestamp stored at onCreate.
                    if (selectedIndex == 0) {
                        presenter.requestTimes(System.currentTimeMillis(), originUuid, destUuid);
                    } else {
                        presenter.requestTimes(selectedTime, originUuid, destUuid);
                    }
                }
                break;
            case R.id.ll_current_time:
                showDateDialog();
                break;
            case R.id.next_day:
                // Index 2 is the last of the three days, so the index is never moved past it.
                if (selectedIndex >= 2) {
                    showToast("没有更多的时间可选");
                } else {
                    selectedIndex++;
                    selectedTime = timeItems.get(selectedIndex).getTime();
                    currentTime.setText(DateUtils.formatDate(selectedTime));
                    if (selectedIndex == 0) {
                        presenter.requestTimes(System.currentTimeMillis(), originUuid, destUuid);
                    } else {
                        presenter.requestTimes(selectedTime, originUuid, destUuid);
                    }
                }
                break;
            default:
        }
    }

    private void showDateDialog() {
        // The dialog receives the current index, and the user's pick comes back through
        // onTimeSelected.
        new TimeSelectDialog(this, "选择用车日期", selectedIndex, this::onTimeSelected)
                .show();
    }

    /**
     * The dialog's index selects the stored timestamp from timeItems, while the label comes from
     * the TimeItem the dialog passes back.
     */
    private void onTimeSelected(int index, TimeItem item) {
        selectedIndex = index;
        currentTime.setText(item.getTimeStr());
        selectedTime = timeItems.get(selectedIndex).getTime();
        presenter.requestTimes(selectedTime, originUuid, destUuid);
    }

    public void onEntitySelected(int position, View view, InterCitySelectTimeEntity data) {
        // 通过事件回传所选时间
        EventBus.getDefault().post(new AddressSelectedEvent(3555, data));
        finish();
    }

    @Override
    public void showTimes(List<InterCitySelectTimeEntity> entities) {
        // A null or empty result only toggles visibility: the adapter keeps its previous rows, but
        // the list is hidden behind the empty view.
        if (entities != null && entities.size() > 0) {
            adapter.setAll(entities);
            llEmpty.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        }
    }
}
