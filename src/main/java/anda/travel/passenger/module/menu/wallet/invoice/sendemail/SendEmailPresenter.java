/*
 * Sends the caller-built request map through the wallet repository's sendEmail call, using the
 * inherited request helper, and hands the resulting message string to the view's onSendSuccess.
 * The map's contents are not checked here.
 */
package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import java.util.HashMap;

import javax.inject.Inject;

/** Asks the backend to mail an invoice (and the itinerary) to an address. */
public class SendEmailPresenter extends BaseWalletPresenter {

    private final WalletRepository repository;
    private final SendEmailContract.View view;

    @Inject
    public SendEmailPresenter(WalletRepository repository, SendEmailContract.View view) {
        super(view);
        this.repository = repository;
        this.view = view;
    }

    public void sendEmail(HashMap<String, Object> request) {
        request(repository.sendEmail(request), view::onSendSuccess);
    }
}
