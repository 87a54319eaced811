package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/** Recharging the balance: amounts, pay types, the pay SDKs and the bank card. */
public interface RechargeContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onMoneyListLoaded(List<RechargeEntity> list);

        void clearAmount();

        void onRechargeSuccess();

        void onBankCardsLoaded(List<BankCardVO> bankCards);

        void onBankCardsEmpty();

        void finishPage();

        void onUserStateChanged(int userState);

        void refreshView();

        void onPayTypesLoaded(List<PayTypeEntity> list);

        /** The screen the pay SDKs open over. */
        FragmentActivity getActivity();
    }
}
