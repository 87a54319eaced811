package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

/** The invoice home: how much can be invoiced. */
public interface InvoiceContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showPassenger(PassengerEntity passenger);
    }
}
