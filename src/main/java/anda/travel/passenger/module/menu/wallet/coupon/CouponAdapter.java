/*
 * Fills coupon rows and marks the one whose uuid matches the selected value. setSelected stores
 * the uuid and redraws the list, and bind compares it with each coupon's uuid.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.R;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** The passenger's coupons: name, value and last day; the coupon with uuid selected is marked. */
public class CouponAdapter extends WalletListAdapter<CouponVO> {

    private String selected;

    public CouponAdapter(Context context) {
        super(context, R.layout.item_coupon);
    }

    /**
     * A null or empty uuid clears the mark, because bind treats an empty selection as no
     * selection.
     */
    public void setSelected(String couponUuid) {
        selected = couponUuid;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View item, CouponVO coupon, int position) {
        setText(item, R.id.tv_coupon_name, coupon.getName());
        String money = MoneyUtils.formatMoney(Double.valueOf(coupon.getMoney()));
        // Type 2 appends the discount suffix to the formatted amount; every other type appends the
        // money suffix.
        setText(item, R.id.tv_coupon_value, coupon.getType() == 2
                ? money + context.getString(R.string.discount) : money + context.getString(R.string.money));
        setText(item, R.id.tv_coupon_expire, context.getString(R.string.valid_until) + coupon.getUseEndTime());
        // The isEmpty check runs first, so a null selection never reaches equals. With selected
        // "a", only the row whose uuid is "a" gets the selected state, and all other rows are
        // reset.
        item.setSelected(!TextUtils.isEmpty(selected) && selected.equals(coupon.getUuid()));
    }
}
