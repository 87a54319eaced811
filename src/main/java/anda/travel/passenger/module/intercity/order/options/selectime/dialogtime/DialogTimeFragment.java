/*
 * Shows the intercity time slots for one of three days inside a dialog and records the tapped slot
 * instead of returning it. newInstance packs origin, destination, day index and type into the
 * arguments. onAttach injects the presenter. onCreateView binds the views, subscribes the
 * presenter, builds the adapter for the type, and then requests slots for the chosen day. The
 * presenter replies through showTimes, the host reads getSelectedEntity, and onDestroyView
 * unsubscribes.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.TimeItem;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class DialogTimeFragment extends BaseFragment implements DialogTimeContract.DialogTimeView {
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    public static final String TYPE_KEY = "TYPE";
    public static final String ORIGIN_UUID_KEY = "UUID_ORIGIN";
    public static final String DEST_UUID_KEY = "UUID_DEST";
    public static final String SEL_POSITION_KEY = "SEL_POSITION";

    private List<TimeItem> timeItems = new ArrayList<>();
    /**
     * Read from the arguments and passed to both the adapter and the presenter request.
     */
    private int type;

    @Inject
    DialogTimePresenter presenter;

    private DialogTimeAdapter adapter;
    /**
     * Stays null until a row is tapped.
     */
    private InterCitySelectTimeEntity selectedEntity;

    /**
     * position becomes SEL_POSITION_KEY and indexes the three-day list, so it must be 0, 1 or 2.
     */
    public static DialogTimeFragment newInstance(int position, String originUuid, String destUuid, int type) {
        Bundle args = new Bundle();
        DialogTimeFragment fragment = new DialogTimeFragment();
        args.putString(ORIGIN_UUID_KEY, originUuid);
        args.putString(DEST_UUID_KEY, destUuid);
        args.putInt(SEL_POSITION_KEY, position);
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_time, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with unSubscribe in onDestroyView.
        presenter.subscribe();
        // type must be read before setupRecycler, because the adapter is constructed with it.
        type = getArguments().getInt(TYPE_KEY);
        // 初始化
        setupRecycler();
        // 获取时间列表
        loadTimes();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting in onAttach guarantees the presenter exists before onCreateView calls
        // subscribe.
        DaggerDialogTimeComponent.builder().appComponent(Application.getAppComponent())
                .dialogTimeModule(new DialogTimeModule(this))
                .build().inject(this);
    }

    private void setupRecycler() {
        adapter = new DialogTimeAdapter(getContext(), type);
        mRvTime.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTime.setAdapter(adapter);
        // 注册点击事件
        adapter.setOnSelectListener(this::onEntitySelected);
    }

    /**
     * Only remembers the entity; nothing is posted or closed, so the host must call
     * getSelectedEntity.
     */
    private void onEntitySelected(int position, View view, InterCitySelectTimeEntity data) {
        selectedEntity = data;
    }

    private void loadTimes() {
        String originUuid = getArguments().getString(ORIGIN_UUID_KEY);
        String destUuid = getArguments().getString(DEST_UUID_KEY);
        int selIndex = getArguments().getInt(SEL_POSITION_KEY);

        // Builds the same three days as the activity: today at the current instant, then the start
        // of each of the next two days.
        for (int i = 0; i < 3; i++) {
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
        // A SEL_POSITION_KEY outside 0..2 makes get throw IndexOutOfBoundsException.
        long selTime = timeItems.get(selIndex).getTime();
        presenter.requestTimes(selTime, originUuid, destUuid, type);
    }

    /**
     * Adds i days with lenient rollover into the next month, then zeroes the hour, minute, second
     * and millisecond.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void showTimes(List<InterCitySelectTimeEntity> entities) {
        // On a null or empty result the adapter keeps its old rows, and only the empty view is
        // shown.
        if (entities != null && entities.size() > 0) {
            adapter.setAll(entities);
            mLlEmpty.setVisibility(View.GONE);
            mRvTime.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null if no row has been tapped.
     */
    public InterCitySelectTimeEntity getSelectedEntity() {
        return selectedEntity;
    }
}
