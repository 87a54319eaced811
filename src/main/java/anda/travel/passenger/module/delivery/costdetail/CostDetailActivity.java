/*
 * Shows the fare breakdown of a delivery order. start puts a DeliveryFareEntity into the launching
 * Intent. onCreate binds the views and sets up the list, then reads the entity back to fill in the
 * total and the line items. The price-rule link opens an H5 page built from the loaded config, or
 * shows the login page when no config is loaded.
 */
package anda.travel.passenger.module.delivery.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.DeliveryFareEntity;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class CostDetailActivity extends BaseActivity{

    /**
     * Intent extra key shared by start and showFare; both must use it, or the screen shows no
     * fare.
     */
    private static final String EXTRA_FARE_ENTITY = "KEY_FARE_ENTITY";

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.refresh_view)
    RecyclerView refreshView;
    @BindView(R.id.tv_goto_price)
    TextView tvGotoPrice;
    @BindView(R.id.tvFaveType)
    TextView tvFaveType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    private CostDetailAdapter adapter;

    private Unbinder unbinder;

    /**
     * This is the only way the fare reaches this screen; without the extra, showFare draws
     * nothing.
     */
    public static void start(Context context, DeliveryFareEntity deliveryFare){
        Intent intent = new Intent(context, CostDetailActivity.class);
        intent.putExtra(EXTRA_FARE_ENTITY, deliveryFare);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_costdetail);
        // Binding must come before initViews, which uses headView, refreshView and tvFaveType; the
        // unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);

        // initViews must run before showFare, because showFare fills the adapter that initViews
        // creates.
        initViews();

        showFare();
    }

    private void showFare() {
        DeliveryFareEntity costVO = (DeliveryFareEntity) getIntent().getSerializableExtra(EXTRA_FARE_ENTITY);
        // A missing extra leaves the amount text and the list empty rather than failing.
        if(costVO == null) return;
        // The formatted total is drawn large (size 40), with the currency unit appended small
        // (size 13), in one span text.
        SpanTextBuilder.create(MoneyUtils.formatMoney(costVO.getTotalFare()))
                .size(40, this)
                .append("元")
                .size(13, this)
                .into(tvMoney);
        adapter.setAll(costVO.getCostItemBean());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    private void initViews() {
        headView.setTitle("费用详情");
        adapter = new CostDetailAdapter(this);
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setAdapter(adapter);
        tvFaveType.setText("小件专递费用明细");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showCost(CostVO costVO) {
    }

    @OnClick(R.id.tv_goto_price)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_goto_price) {
            // With no config loaded there is no H5 base URL, so the login page is shown and the
            // link is not opened.
            if (ConfigManager.getInstance().getConfig() == null) {
                LoginManager.getInstance().request(LoginPage.get());
                return;
            }
            H5Activity.startWithType(
                    this, H5PageType.DELIVERY_PRICE_RULE, ConfigManager.getInstance().getConfig().getPriceRuleUrl() + "?" +
                            "appid=" + PassengerView.APP_ID + "&isDriver=1");
        }
    }
}
