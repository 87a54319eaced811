/*
 * Shows a read-only list of the orders linked to an invoice, under a header with the order count
 * and the sum of their fares. start packs the order list and a count into the Intent. onCreate
 * binds the views before showOrders writes to them. showOrders reads both extras back, fills the
 * header and hands the list to AssociatedOrderAdapter inside the refresh view.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicetoorder;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.InvoiceOrders;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.refreshview.ExRefreshView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class AssociatedOrderActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.refresh_view)
    ExRefreshView refreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.tv_order_nums)
    TextView tvOrderNums;

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;


    private AssociatedOrderAdapter adapter;

    /**
     * The list travels as a Parcelable list under "PARAMS" and the count under
     * "ASSOCIATED_ORDER_NUM". showOrders reads these same two keys, so renaming one side alone
     * breaks the screen.
     */
    public static void start(Context context, ArrayList<InvoiceOrders> orderses, int associatedOrderNum) {
        Intent intent = new Intent(context, AssociatedOrderActivity.class);
        intent.putParcelableArrayListExtra("PARAMS", orderses);
        intent.putExtra("ASSOCIATED_ORDER_NUM", associatedOrderNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_order);
        ButterKnife.bind(this);
        showOrders();

    }

    private void showOrders() {
        Intent intent = getIntent();
        // The header count comes from this extra, not from the list size, so the two can differ; a
        // missing extra shows 0.
        int associatedOrderNum = intent.getIntExtra("ASSOCIATED_ORDER_NUM", 0);
        ArrayList<InvoiceOrders> orderses = intent.getParcelableArrayListExtra("PARAMS");
        tvOrderNums.setText(associatedOrderNum + "个订单");
        double totalMoney = 0;   // 关联订单的总金额
        // Sums the actual fares: fares of 12.5 and 30 give 42.5, and an empty list gives 0.
        for (int i = 0; i < orderses.size(); i++) {
            totalMoney += orderses.get(i).getActualFare();
        }
        // The formatted total is drawn large at 24dp, followed by a smaller 12dp "元" in a second
        // colour.
        SpanTextBuilder.create(MoneyUtils.formatMoney(totalMoney))
                .color(ContextCompat.getColor(this, R.color.text_primary))
                .size(DensityUtils.dp2px(this, 24.0F), false)
                .append("元")
                .color(ContextCompat.getColor(this, R.color.text_aid_primary))
                .size(DensityUtils.dp2px(this, 12.0F), false)
                .into(tvAllMoney);

        adapter = new AssociatedOrderAdapter(this);
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setAdapter(adapter);
        adapter.setData(orderses);
        adapter.notifyDataSetChanged();
        // The empty placeholder is hidden here even when the list holds no orders.
        llEmpty.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off because all the data arrives in the Intent.
        refreshView.setRefreshEnabled(false);
    }
}
