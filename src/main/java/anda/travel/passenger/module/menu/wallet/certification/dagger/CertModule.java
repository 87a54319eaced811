/*
 * Supplies the Cert view to Dagger. The screen passes itself to the constructor, and provideView
 * returns that same instance to the presenter.
 */
package anda.travel.passenger.module.menu.wallet.certification.dagger;

import anda.travel.passenger.module.menu.wallet.certification.CertContract;

import dagger.Module;
import dagger.Provides;

/** Provides the Cert screen's view to its presenter. */
@Module
public class CertModule {

    private final CertContract.View view;

    public CertModule(CertContract.View view) {
        this.view = view;
    }

    @Provides
    CertContract.View provideView() {
        return view;
    }
}
