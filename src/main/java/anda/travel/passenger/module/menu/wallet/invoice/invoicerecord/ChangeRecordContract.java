/*
 * Declares the paging callbacks: showRecords replaces the list with page 1, and appendRecords adds
 * a later page, which can be empty once the records run out.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import anda.travel.passenger.data.entity.HeaderChangeEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.List;

/** The changes of the invoice header, page by page. */
public interface ChangeRecordContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showRecords(List<HeaderChangeEntity> records);

        void appendRecords(List<HeaderChangeEntity> records);
    }
}
