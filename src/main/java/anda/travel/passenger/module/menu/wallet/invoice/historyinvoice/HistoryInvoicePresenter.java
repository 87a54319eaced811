/*
 * Tracks the last loaded page of invoice history. refresh resets the count and replaces the list;
 * loadMore requests the following page and appends it.
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/** Pages through the invoice history: refresh starts again at page 1, loadMore fetches the next. */
public class HistoryInvoicePresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final HistoryInvoiceContract.View view;
    /**
     * Number of the last page that returned rows. It starts at 1 because subscribe loads page 1
     * first.
     */
    private int page = 1;

    @Inject
    public HistoryInvoicePresenter(WalletRepository repository, HistoryInvoiceContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void subscribe() {
        refresh();
    }

    public void refresh() {
        page = 1;
        // The result is copied into a new ArrayList because the view's methods take ArrayList.
        request(repository.getInvoiceHistory(page), list -> view.showInvoices(new ArrayList<>(list)));
    }

    public void loadMore() {
        request(repository.getInvoiceHistory(page + 1), list -> {
            if (!list.isEmpty()) {
                // The page advances only when the next page has rows. After pages 1 and 2, an
                // empty page 3 leaves page at 2, so the next loadMore asks for page 3 again.
                page++;
            }
            view.appendInvoices(new ArrayList<>(list));
        });
    }
}
