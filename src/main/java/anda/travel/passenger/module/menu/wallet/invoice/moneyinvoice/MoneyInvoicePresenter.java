package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/**
 * The amount screen hands the invoice itself on to InvoiceInfoActivity; on return the presenter
 * tells the view when an invoice was submitted while it was away.
 */
public class MoneyInvoicePresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final MoneyInvoiceContract.View view;
    private int invoicesWhenLeft = -1;

    @Inject
    public MoneyInvoicePresenter(WalletRepository repository, MoneyInvoiceContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void start() {
        if (invoicesWhenLeft >= 0 && repository.getInvoiceCount() > invoicesWhenLeft) {
            view.onInvoiceSuccess();
        }
    }

    public void stop() {
        invoicesWhenLeft = repository.getInvoiceCount();
    }
}
