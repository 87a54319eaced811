/*
 * Adapter over the pay items passed at construction that marks one row by index. The index starts
 * at 0, so the first item stays marked until setSelected changes it. getSelected lets the caller
 * read which type to pay with.
 */
package anda.travel.passenger.module.menu.wallet.recharge.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeFragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** The pay types a recharge can use; the chosen one (the first at the start) is marked. */
public class PayTypeAdapter extends WalletListAdapter<RechargeFragment.PayItem> {

    /**
     * A plain index into the items; nothing here checks it against the list size.
     */
    private int selected;

    public PayTypeAdapter(Context context, List<RechargeFragment.PayItem> items) {
        super(context, R.layout.item_pay_type);
        setAll(items);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    protected void bind(View item, RechargeFragment.PayItem payItem, int position) {
        ((ImageView) item.findViewById(R.id.iv_pay_icon)).setImageResource(payItem.iconRes);
        setText(item, R.id.tv_pay_type, payItem.payType);
        item.setSelected(position == selected);
    }
}
