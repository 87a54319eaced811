/*
 * Dagger component that injects TicketRecordFragment. It builds from AppComponent's bindings plus
 * TicketRecordModule, which supplies the fragment itself as the list view.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the bus ticket list.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = TicketRecordModule.class)
public interface TicketRecordComponent {

    void inject(TicketRecordFragment fragment);
}
