/*
 * Shows a scrollable list of intercity areas passed in through the launching Intent, and opens the
 * address page for whichever area is tapped. start packs the list as a Serializable extra.
 * onCreate binds the views, injects the presenter, builds the adapter and then fills it from that
 * extra. Tapping a row hands that area to OperateAreaAddressActivity as a destination. The
 * presenter is subscribed on create and unsubscribed on destroy, and it can close the page through
 * closePage.
 */
package anda.travel.passenger.module.intercity.operate.list;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.operate.address.OperateAreaAddressActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * 开通城市列表
 */

public class OperatorListActivity extends BaseActivity implements OperatorListContract.OperatorListView {
    @BindView(R.id.rec_area_list)
    RecyclerView mRecAreaList;

    @Inject
    OperatorListPresenter presenter;

    private Unbinder unbinder;

    private OperatorListAdapter adapter;

    private List<InterCityAreaEntity> areaList;

    /**
     * The list travels as a Serializable extra, so the List implementation passed in must itself
     * be serializable for the cast and the Intent to work; ArrayList is one that is.
     */
    public static void start(Context context, List<InterCityAreaEntity> list) {
        Intent intent = new Intent(context, OperatorListActivity.class);
        intent.putExtra("INTERCITY_AREA_LIST", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);
        // Views must be bound before initViews touches mRecAreaList, and the adapter must exist
        // before loadAreas fills it, so these steps have to stay in this order.
        unbinder = ButterKnife.bind(this);
        DaggerOperatorListComponent.builder()
                .appComponent(Application.getAppComponent())
                .operatorListModule(new OperatorListModule(this))
                .build().inject(this);
        presenter.subscribe();
        initViews();
        loadAreas();
    }

    private void loadAreas() {
        areaList = (List<InterCityAreaEntity>) this.getIntent()
                .getSerializableExtra("INTERCITY_AREA_LIST");
        // With no extra or an empty list, the adapter is left without rows and the page shows an
        // empty list.
        if (areaList == null || areaList.isEmpty()) {
            return;
        }
        adapter.setAll(areaList);
    }

    private void initViews() {
        adapter = new OperatorListAdapter(this);
        mRecAreaList.setLayoutManager(new LinearLayoutManager(this));
        mRecAreaList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, view, area) -> onAreaClick(position, view, area));
    }

    private void onAreaClick(int position, View view, InterCityAreaEntity area) {
        // Every tapped row opens the address page with the DESTINATION address type and the tapped
        // area.
        OperateAreaAddressActivity.start(OperatorListActivity.this, AddressType.DESTINATION, area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bindings are released before the presenter stops; unbind throws if it is called a second
        // time.
        unbinder.unbind();
        presenter.unsubscribe();
    }

    @Override
    public void closePage() {
        finish();
    }

}
