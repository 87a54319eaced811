package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Loads the invoice header each time the screen shows (it may just have been changed). */
public class ChangeHeaderPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final ChangeHeaderContract.View view;

    @Inject
    public ChangeHeaderPresenter(WalletRepository repository, ChangeHeaderContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void subscribe() {
        request(repository.getInvoiceHeader(), view::showHeader);
    }
}
