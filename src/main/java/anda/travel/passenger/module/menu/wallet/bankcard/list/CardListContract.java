/*
 * Declares the callback the card list presenter drives: showCards receives the loaded cards, and
 * toasts come through the inherited ToastView.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

import java.util.List;

/** The passenger's bound bank cards. */
public interface CardListContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showCards(List<BankCardVO> cards);
    }
}
