/*
 * Fetches one invoice by uuid from the wallet repository and passes it to the view's showDetail.
 * Nothing is cached, so each call triggers a new fetch.
 */
package anda.travel.passenger.module.menu.wallet.invoice.detail;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Loads one invoice with the orders it covers. */
public class InvoiceDetailPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final InvoiceDetailContract.View view;

    @Inject
    public InvoiceDetailPresenter(WalletRepository repository, InvoiceDetailContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    /**
     * The uuid is passed through without checks, so a null or empty value reaches the repository
     * unchanged.
     */
    public void loadInvoiceDetail(String invoiceUuid) {
        request(repository.getInvoiceDetail(invoiceUuid), view::showDetail);
    }
}
