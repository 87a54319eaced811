package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** The passenger's invoice header and when it may change. */
public interface ChangeHeaderContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showHeader(InvoiceHeaderEntity header);
    }
}
