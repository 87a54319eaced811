/*
 * Loads the passenger entity from the wallet repository and passes it to the invoice home's
 * showPassenger.
 */
package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Loads the passenger (the invoiceable amount) each time the invoice home shows. */
public class InvoicePresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final InvoiceContract.View view;

    @Inject
    public InvoicePresenter(WalletRepository repository, InvoiceContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    /**
     * Each call refetches instead of reusing an earlier passenger, so the view gets a fresh copy
     * every time it shows.
     */
    public void subscribe() {
        request(repository.getPassenger(), view::showPassenger);
    }
}
