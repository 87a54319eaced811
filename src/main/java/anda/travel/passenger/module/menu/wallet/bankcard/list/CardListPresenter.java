/*
 * Fetches the bound bank cards from the WalletRepository through the inherited request helper and
 * passes the list to the view's showCards.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Loads the bound bank cards each time the list shows. */
public class CardListPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final CardListContract.View view;

    @Inject
    public CardListPresenter(WalletRepository repository, CardListContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    /**
     * Each call starts a new getBankCards fetch, so calling it whenever the list shows picks up
     * cards bound since the last visit.
     */
    public void subscribe() {
        request(repository.getBankCards(), view::showCards);
    }
}
