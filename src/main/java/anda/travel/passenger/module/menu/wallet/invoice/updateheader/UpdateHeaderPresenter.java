/*
 * Passes the caller-built header map to the wallet repository's updateHeader through the inherited
 * request helper, then gives the returned message to the view's onSubmitSuccess. The map's keys
 * and values are not checked here.
 */
package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.HashMap;

import javax.inject.Inject;

/** Sends the changed invoice header. */
public class UpdateHeaderPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final UpdateHeaderContract.View view;

    @Inject
    public UpdateHeaderPresenter(WalletRepository repository, UpdateHeaderContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void updateHeader(HashMap<String, Object> request) {
        request(repository.updateHeader(request), view::onSubmitSuccess);
    }
}
