/*
 * Shows the passenger's wallet: balance, recharge promotion text, the first coupon, and entry
 * points to related screens. Dagger injection in onAttach supplies the presenter and a preference
 * store before onCreateView binds views and sets entry visibility from the app config. The
 * presenter is subscribed between onResume and onPause and fills the screen through showPassenger
 * and showCoupon. Clicks on the bound entries each start one activity. The unbinder from
 * onCreateView is released in onDestroyView.
 */
package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.balance.BalanceDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.passenger.module.menu.wallet.coupon.CouponActivity;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.passenger.module.menu.wallet.invoice.InvoiceActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

public class WalletFragment extends BaseFragment implements WalletContract.View {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_see_detail)
    TextView tvSeeDetail;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_recharge_coupon)
    TextView tvRechargeCoupon;
    @BindView(R.id.tv_kinship)
    TextView tvKinship;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.recharge_layout)
    LinearLayout rechargeLayout;
    @BindView(R.id.ll_invoice)
    View llInvoice;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.iv_coupon_notify)
    ImageView ivCouponNotify;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_redeem)
    TextView tvCouponRedeem;
    @BindView(R.id.tv_coupon_period)
    TextView tvCouponPeriod;
    @BindView(R.id.tv_coupon_limit)
    TextView tvCouponLimit;


    @Inject
    WalletPresenter presenter;
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can clear the view fields
     * and listeners.
     */
    Unbinder unbinder;
    /**
     * The preference store read for the stored new-coupon flag that controls the notification dot.
     */
    @Inject
    PreferenceStore messageStore;

    public static WalletFragment newInstance() {
        Bundle bundle = new Bundle();
        WalletFragment settingFragment = new WalletFragment();
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // This runs after binding so the views exist. messageStore was already injected in
        // onAttach, which runs before onCreateView.
        updateEntranceVisibility();
        return rootView;
    }

    private void updateEntranceVisibility() {
        // With no config loaded, the method returns early and every entry, including the coupon
        // dot, keeps its layout default visibility.
        if (ConfigManager.getInstance().getConfig() == null) {
            return;
        }
        // The recharge block is shown only when the config value is exactly 1. Any other number
        // hides it.
        if (ConfigManager.getInstance().getConfig().getRchgInlet() == 1) {
            rechargeLayout.setVisibility(View.VISIBLE);
        } else {
            rechargeLayout.setVisibility(View.GONE);
        }

        if (anda.travel.passenger.util.account.ConfigManager.getInstance().getConfig() == null) {
            return;
        }

        // The match is exact and case-sensitive on the string "true", so a null or "TRUE" value
        // hides the bank-card entry.
        if ("true".equals(anda.travel.passenger.util.account.ConfigManager.getInstance().getConfig().getBankCardEnabled())) {
            tvCard.setVisibility(View.VISIBLE);
        } else {
            tvCard.setVisibility(View.GONE);
        }

        if ("true".equals(anda.travel.passenger.util.account.ConfigManager.getInstance().getConfig().getKinshipEnabled())) {
            tvKinship.setVisibility(View.VISIBLE);
        } else {
            tvKinship.setVisibility(View.GONE);
        }
        // Reads the stored boolean each time the view is created, so the dot reflects the saved
        // flag rather than anything changed on screen earlier.
        ivCouponNotify.setVisibility(messageStore.getBoolean("MSG_NEW_COUPON") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerWalletComponent.builder()
                .appComponent(Application.getAppComponent())
                .walletModule(new WalletModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and listeners. Any later call that touches a view after
        // this point would find null fields.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_coupon_redeem, R.id.tv_see_detail, R.id.tv_recharge, R.id.ll_coupon, R.id.tv_card, R.id.tv_kinship, R.id.ll_invoice})
    public void onViewClicked(View view) {
        // Each id maps to exactly one target screen. The ids here match the @OnClick list above.
        switch (view.getId()) {
            case R.id.tv_see_detail:
                //余额明细
                BalanceDetailActivity.start(getContext());
                break;
            case R.id.tv_coupon_redeem:
                //兑换优惠券
                RedeemCouponActivity.start(getContext());
                break;
            case R.id.tv_recharge:
                RechargeActivity.start(getContext());
                break;
            case R.id.ll_coupon:
                CouponActivity.start(getContext());
                // Only hides the dot on screen. The stored flag is not changed here, so the dot
                // can return when the view is created again.
                ivCouponNotify.setVisibility(View.GONE);
                break;
            case R.id.tv_card:
                CardListActivity.start(getContext());
                break;
            case R.id.tv_kinship:
                KinshipListActivity.start(getContext());
                break;
            case R.id.ll_invoice:
                InvoiceActivity.start(getContext());
                break;
        }
    }

    @Override
    public void showPassenger(PassengerEntity p) {
        // The formatted balance is followed by the yuan unit, rendered at size 13, and written
        // into the balance label.
        SpanTextBuilder.create(MoneyUtils.formatMoney(p.getBalance())).append("元").size(13, getContext()).into(tvBalance);
        // Empty or null recharge text leaves whatever the label already shows.
        if (!TextUtils.isEmpty(p.getRecharge()))
            tvRechargeCoupon.setText(p.getRecharge());
    }

    @Override
    public void showCoupon(List<CouponVO> coupons) {
        // Only the first coupon in the list is shown. A null or empty list switches to the
        // placeholder state in the else branch.
        if (coupons != null && coupons.size() > 0) {
            CouponVO couponVO = coupons.get(0);
            // The expiry line is the valid_until string followed directly by the coupon's end
            // time.
            tvCouponLimit.setText(String.format("%s%s", getString(R.string.valid_until), couponVO.getUseEndTime()));
            tvCouponLimit.setVisibility(View.VISIBLE);
            tvCouponPeriod.setVisibility(View.VISIBLE);
            tvCouponMoney.setVisibility(View.VISIBLE);
            tvCouponRedeem.setVisibility(View.GONE);
            tvCouponTitle.setText(couponVO.getName());
            tvCouponTitle.setEnabled(true);
            // Type 2 appends the discount suffix and type 1 appends the money suffix. For any
            // other type the amount view stays visible but keeps its previous text.
            if (couponVO.getType() == 2) {
                tvCouponMoney.setText(String.format("%s%s", MoneyUtils.formatMoney(Double.valueOf(couponVO.getMoney())), getString(R.string.discount)));
                tvCouponMoney.setVisibility(View.VISIBLE);
            } else if (couponVO.getType() == 1) {
                tvCouponMoney.setText(String.format("%s%s", MoneyUtils.formatMoney(Double.valueOf(couponVO.getMoney())), getString(R.string.money)));
                tvCouponMoney.setVisibility(View.VISIBLE);
            }
        } else {
            // In the empty state the details are hidden, the redeem entry is shown, and the title
            // is disabled with a fixed "no coupons" message.
            tvCouponLimit.setVisibility(View.GONE);
            tvCouponRedeem.setVisibility(View.VISIBLE);
            tvCouponPeriod.setVisibility(View.GONE);
            tvCouponMoney.setVisibility(View.GONE);
            tvCouponTitle.setEnabled(false);
            tvCouponTitle.setText("暂无优惠券");
        }
    }
}
