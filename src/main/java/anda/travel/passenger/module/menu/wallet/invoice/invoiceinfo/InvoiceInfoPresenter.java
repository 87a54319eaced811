package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.Map;

import javax.inject.Inject;

/** Loads the passenger's invoice header and submits the invoice. */
public class InvoiceInfoPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final InvoiceInfoContract.View view;

    @Inject
    public InvoiceInfoPresenter(WalletRepository repository, InvoiceInfoContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void loadInvoiceHeader() {
        request(repository.getInvoiceHeader(), view::onHeaderLoaded);
    }

    /** Loads the header again on return (it may have been changed meanwhile). */
    public void subscribe() {
        loadInvoiceHeader();
    }

    public void submitInvoice(Map<String, Object> request) {
        request(repository.submitInvoice(request), view::onInvoiceSubmitted);
    }
}
