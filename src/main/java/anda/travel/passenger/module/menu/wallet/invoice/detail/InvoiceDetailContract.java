/*
 * Declares the detail presenter's single callback, showDetail, which receives the loaded invoice;
 * toasts come through ToastView.
 */
package anda.travel.passenger.module.menu.wallet.invoice.detail;

import anda.travel.passenger.data.entity.InvoiceDetailEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** One issued invoice. */
public interface InvoiceDetailContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showDetail(InvoiceDetailEntity detail);
    }
}
