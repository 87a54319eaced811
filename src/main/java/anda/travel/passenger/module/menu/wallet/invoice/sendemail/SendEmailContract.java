package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** Sending an invoice again by e-mail. */
public interface SendEmailContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onSendSuccess(String msg);
    }
}
