package anda.travel.passenger.module.order.needhelp;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.order.OrderScope;

import dagger.Component;

/**
 * Injects the need-help screen of a special-car order.
 */
@OrderScope
@Component(dependencies = AppComponent.class, modules = NeedHelpModule.class)
public interface NeedHelpComponent {

    void inject(NeedHelpFragment fragment);
}
