package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

/** Entering a bank card number. */
public interface CardInputContract {

    interface View extends BaseWalletPresenter.ToastView {
        /** The number belongs to the bank card vo: go on to binding it. */
        void goToBind(BankCardVO vo, String number);
    }
}
