package anda.travel.passenger.module.menu.wallet.recharge.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.view.View;

/** The recharge amounts on offer; the chosen one is marked. */
public class MoneyAdapter extends WalletListAdapter<RechargeEntity> {

    private int selected = -1;

    public MoneyAdapter(Context context) {
        super(context, R.layout.item_recharge_money);
    }

    /** Marks the amount at position (-1: none, a typed amount). */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * What a recharge of amount brings in: the amount plus the gift of the highest offer it
     * reaches.
     */
    public String getCreditedAmount(Float amount) {
        int gift = 0;
        int reached = 0;
        for (RechargeEntity offer : getData()) {
            if (offer.getMoneyRchg() <= amount && offer.getMoneyRchg() >= reached) {
                reached = offer.getMoneyRchg();
                gift = offer.getMoneyGift();
            }
        }
        return MoneyUtils.formatMoney(amount + gift);
    }

    @Override
    protected void bind(View item, RechargeEntity offer, int position) {
        setText(item, R.id.tv_money, offer.getMoneyRchg() + "元");
        setText(item, R.id.tv_gift, offer.getMoneyGift() > 0 ? "送" + offer.getMoneyGift() + "元" : "");
        item.setSelected(position == selected);
    }
}
