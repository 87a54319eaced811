/*
 * Declares the view callback that receives the message string after a header change, alongside the
 * inherited toasts.
 */
package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** Changing the invoice header. */
public interface UpdateHeaderContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onSubmitSuccess(String msg);
    }
}
