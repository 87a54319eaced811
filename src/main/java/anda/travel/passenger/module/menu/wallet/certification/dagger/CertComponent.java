/*
 * Dagger component for the Cert screen: AppComponent supplies the repository and CertModule
 * supplies the view, and inject fills the activity's @Inject fields.
 */
package anda.travel.passenger.module.menu.wallet.certification.dagger;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;

import dagger.Component;

/** Injects the Cert screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = CertModule.class)
public interface CertComponent {

    void inject(CertActivity target);
}
