/*
 * Submits real-name certification through the WalletRepository. submitCert takes no arguments, so
 * this presenter sends no certification data of its own.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import javax.inject.Inject;

/** Certifies the passenger under the real name their bank card gave. */
public class CertPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final CertContract.View view;

    @Inject
    public CertPresenter(WalletRepository repository, CertContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void submitCert() {
        // The result value is ignored; the success callback only triggers onCertSuccess.
        request(repository.submitCert(), result -> view.onCertSuccess());
    }
}
