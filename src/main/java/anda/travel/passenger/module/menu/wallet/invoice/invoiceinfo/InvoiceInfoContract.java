package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** Filling in and submitting an invoice. */
public interface InvoiceInfoContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onInvoiceSubmitted(InvoiceEntity invoice);

        /** header is null when the passenger has none yet. */
        void onHeaderLoaded(InvoiceHeaderEntity header);
    }
}
