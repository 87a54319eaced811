/*
 * checkCardNumber sends the typed number to the backend's card check and, on success, passes the
 * returned card together with that same number to goToBind; BaseWalletPresenter turns errors into
 * toasts.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Asks the backend which bank a card number belongs to. */
public class CardInputPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final CardInputContract.View view;

    @Inject
    public CardInputPresenter(WalletRepository repository, CardInputContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void checkCardNumber(String number) {
        request(repository.checkCard(number), card -> view.goToBind(card, number));
    }
}
