/*
 * subscribe fires two independent requests through request. Each result goes to its own view
 * method in whichever order they finish, and each failure is toasted separately.
 */
package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.data.wallet.WalletRepository;

import javax.inject.Inject;

/** Loads the balance and the coupons each time the wallet shows. */
public class WalletPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final WalletContract.View view;

    @Inject
    public WalletPresenter(WalletRepository repository, WalletContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void subscribe() {
        request(repository.getPassenger(), view::showPassenger);
        request(repository.getCoupons(), view::showCoupon);
    }
}
