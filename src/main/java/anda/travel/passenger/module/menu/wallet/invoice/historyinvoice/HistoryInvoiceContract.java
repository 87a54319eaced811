package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.data.entity.InvoiceListEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.ArrayList;

/** The invoices the passenger has asked for, page by page. */
public interface HistoryInvoiceContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showInvoices(ArrayList<InvoiceListEntity> invoices);

        void appendInvoices(ArrayList<InvoiceListEntity> invoices);
    }
}
