/*
 * Tracks the last loaded page of header changes. refresh resets to page 1 and shows it; loadMore
 * requests page + 1 and appends it.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Pages through the header changes: refresh starts again at page 1, loadMore fetches the next. */
public class ChangeRecordPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final ChangeRecordContract.View view;
    /**
     * Number of the last page that returned rows.
     */
    private int page = 1;

    @Inject
    public ChangeRecordPresenter(WalletRepository repository, ChangeRecordContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void subscribe() {
        refresh();
    }

    public void refresh() {
        page = 1;
        // page is reset before the request goes out, so a loadMore fired while this request is
        // pending asks for page 2.
        request(repository.getHeaderRecords(page), view::showRecords);
    }

    public void loadMore() {
        request(repository.getHeaderRecords(page + 1), list -> {
            // Only a non-empty page advances the counter. With pages 1 to 3 loaded and page 4
            // empty, page stays at 3 and the next loadMore retries page 4.
            if (!list.isEmpty()) {
                page++;
            }
            view.appendRecords(list);
        });
    }
}
