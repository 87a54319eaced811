package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.core.WechatPayHelper;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.pay.AlipayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * Loads the recharge amounts and pay types, and starts a WeChat or Alipay recharge. A bank card
 * recharge is confirmed on CardCodeActivity, which posts StatusEvent 2 when the money is in.
 */
public class RechargePresenter extends BaseWalletPresenter {

    /** Pay type told to the pay SDKs: a recharge. */
    static final int PAY_RECHARGE = 2;

    private final WalletRepository repository;
    private final RechargeContract.View view;

    @Inject
    public RechargePresenter(WalletRepository repository, RechargeContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    /** The amounts on offer; also starts listening for a bank card recharge. */
    public void loadData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        request(repository.getRechargeList(), view::onMoneyListLoaded);
    }

    /** Pay types and bound cards, again on each return (a card may have been bound meanwhile). */
    public void subscribe() {
        request(repository.getRechargePayTypes(), view::onPayTypesLoaded);
        request(repository.getBankCards(), cards -> {
            if (cards.isEmpty()) {
                view.onBankCardsEmpty();
            } else {
                view.onBankCardsLoaded(cards);
            }
        });
    }

    /** A preset amount was chosen: the typed one goes. */
    public void clearInput() {
        view.clearAmount();
    }

    public void rechargeByWechat(String amount) {
        request(repository.rechargeByWechat(amount),
                prepay -> WechatPayHelper.getInstance(view.getActivity()).pay(prepay, PAY_RECHARGE));
    }

    public void rechargeByAliPay(String amount) {
        request(repository.rechargeByAlipay(amount),
                orderInfo -> AlipayHelper.getInstance().pay(view.getActivity(), orderInfo, PAY_RECHARGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusEvent event) {
        if (event.type == 2) {
            view.onRechargeSuccess();
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }
}
