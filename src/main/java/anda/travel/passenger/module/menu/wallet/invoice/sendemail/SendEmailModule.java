package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import dagger.Module;
import dagger.Provides;

/** Provides the SendEmail screen's view to its presenter. */
@Module
public class SendEmailModule {

    private final SendEmailContract.View view;

    public SendEmailModule(SendEmailContract.View view) {
        this.view = view;
    }

    @Provides
    SendEmailContract.View provideView() {
        return view;
    }
}
