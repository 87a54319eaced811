/*
 * Dagger module that keeps the view given at construction and hands that same instance to whatever
 * needs the ticket list view, such as TicketRecordPresenter.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the ticket list's view to its presenter.
 */
@Module
public class TicketRecordModule {

    private final TicketRecordContract.AddressListView view;

    public TicketRecordModule(TicketRecordContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    TicketRecordContract.AddressListView provideView() {
        return view;
    }
}
