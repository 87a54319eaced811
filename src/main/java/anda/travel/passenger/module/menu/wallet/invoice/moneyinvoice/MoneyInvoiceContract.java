/*
 * Declares the callback the amount-invoice view gets when an invoice was submitted, on top of
 * inherited toasts.
 */
package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** Invoicing an amount. */
public interface MoneyInvoiceContract {

    interface View extends BaseWalletPresenter.ToastView {
        void onInvoiceSuccess();
    }
}
