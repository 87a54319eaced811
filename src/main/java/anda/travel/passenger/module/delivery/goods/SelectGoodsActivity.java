/*
 * Screen where the user picks one goods category and one size spec for a delivery, then confirms.
 * start passes any earlier picks as Parcelable extras. onCreate binds the views and builds the two
 * three-column grids with their adapters; initData then fills them with fixed lists, restores the
 * earlier picks and renders the description. Each tap on either grid records the pick in its
 * adapter, redraws that grid and recomputes whether confirm is enabled. Confirm posts a
 * CommonEvent carrying both picks on the default EventBus and closes the screen, so the result
 * reaches other code through the bus rather than through an activity result.
 */
package anda.travel.passenger.module.delivery.goods;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.CommonEvent;
import anda.travel.passenger.data.entity.GoodsEntity;
import anda.travel.passenger.module.delivery.dangers.DangerousThingsActivity;
import anda.travel.adapter.ItemClickListener;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.GridSpacingDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择物品与规格
 */
public class SelectGoodsActivity extends BaseActivity implements ItemClickListener {

    /**
     * Extra keys shared by start and initData. Either extra may be null, meaning nothing was
     * picked yet.
     */
    public static final String EXTRA_GOODS_ENTITY = "GOODS_ENTITY";
    public static final String EXTRA_GOODS_SPEC = "GOODS_SPEC";

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_specs)
    RecyclerView rvSpecs;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private GoodsAdapter goodsAdapter;
    private SpecAdapter specAdapter;

    /**
     * Called by goodsAdapter, which was given this activity as its listener. The item is cast to
     * GoodsEntity, so that adapter must hand over GoodsEntity items.
     */
    @Override
    public void onClick(int pos, View view, Object o) {
        onGoodsSelected(pos, view, (GoodsEntity) o);
    }

    public static void start(Context context, GoodsEntity selectedGoods, GoodsEntity selectedSpec) {
        Intent intent = new Intent(context, SelectGoodsActivity.class);
        intent.putExtra(EXTRA_GOODS_ENTITY, selectedGoods);
        intent.putExtra(EXTRA_GOODS_SPEC, selectedSpec);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods);
        ButterKnife.bind(this);
        // Must run before initData, which calls into both adapters created here.
        setupRecyclerViews();
        initData();
    }

    private void initData() {

        GoodsEntity selectedGoods = getIntent().getParcelableExtra(EXTRA_GOODS_ENTITY);
        GoodsEntity selectedSpec = getIntent().getParcelableExtra(EXTRA_GOODS_SPEC);

        ArrayList<GoodsEntity> goodsList = new ArrayList<>();
        // Categories get ids 1 through 6 in display order.
        goodsList.add(new GoodsEntity(1, "日用品"));
        goodsList.add(new GoodsEntity(2, "食品"));
        goodsList.add(new GoodsEntity(3, "衣服"));
        goodsList.add(new GoodsEntity(4, "文件"));
        goodsList.add(new GoodsEntity(5, "数码产品"));
        goodsList.add(new GoodsEntity(6, "其他"));
        // The earlier pick is handed to the adapter before setAll loads the list.
        if (selectedGoods != null) {
            goodsAdapter.setSelected(selectedGoods);
        }
        goodsAdapter.setAll(goodsList);
        ArrayList<GoodsEntity> specsList = new ArrayList<GoodsEntity>();
        // Spec ids run 2 then 1, so the first spec shown has id 2.
        specsList.add(new GoodsEntity(2, "小规格"));
        specsList.add(new GoodsEntity(1, "大规格"));

        if (selectedSpec != null) {
            specAdapter.setSelected(selectedSpec);
        }
        specAdapter.setAll(specsList);

        // description span string
        SpanTextBuilder
                .create(getString(R.string.goodsTip1))
                .append(getString(R.string.goodsTip2))
                .clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DangerousThingsActivity.start(SelectGoodsActivity.this);
                    }
                }, false)
                .into(tvDescription);
        // Sets the first confirm state from whatever the adapters report as selected after the
        // restore above.
        updateConfirmState();
    }

    private void setupRecyclerViews() {
        // Both grids use three columns and the same spacing from DensityUtils.dp2px for 10.0F. The
        // six categories fill two rows; the two specs fill one row with a slot left empty.
        rvGoods.setLayoutManager(new GridLayoutManager(this, 3));
        rvGoods.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 10.0F), false));
        goodsAdapter = new GoodsAdapter(this);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);

        rvSpecs.setLayoutManager(new GridLayoutManager(this, 3));
        rvSpecs.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 10.0F), false));
        specAdapter = new SpecAdapter(this);
        rvSpecs.setAdapter(specAdapter);
        // Specs use a lambda instead of this, so spec taps never reach onClick or onGoodsSelected.
        specAdapter.setOnItemClickListener((pos, view, data) -> onSpecSelected(pos, view, data));
    }

    private void onSpecSelected(int pos, View v, GoodsEntity data) {
        specAdapter.setSelected(data);
        // Rebinds every cell after the selection changes, so any cell that depends on the pick is
        // redrawn.
        specAdapter.notifyDataSetChanged();
        updateConfirmState();
    }

    /**
     * Confirm needs both a goods pick and a spec pick. The result is returned so the click handler
     * can reuse the same test.
     */
    private boolean updateConfirmState() {
        boolean enabled = goodsAdapter.getSelected() != null && specAdapter.getSelected() != null;
        tvConfirm.setEnabled(enabled);
        return enabled;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Checked again at click time, so the event is posted only when both picks are non-null.
        if (updateConfirmState()) {
            // The event carries code 7000002, with the goods pick first and the spec pick second.
            // finish runs only after the post.
            EventBus.getDefault().post(new CommonEvent(7000002, goodsAdapter.getSelected(), specAdapter.getSelected()));
            finish();
        }
    }

    public void onGoodsSelected(int pos, View v, GoodsEntity data) {
        goodsAdapter.setSelected(data);
        goodsAdapter.notifyDataSetChanged();
        updateConfirmState();
    }
}
