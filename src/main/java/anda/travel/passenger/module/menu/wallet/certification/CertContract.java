/*
 * Declares the certification view's callbacks: a success signal with no data, plus toasts from
 * ToastView.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** Real-name certification. */
public interface CertContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onCertSuccess();
    }
}
