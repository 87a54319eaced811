/*
 * Dagger factory that creates UserLocationParams, passing in the PreferenceStore it gets from the
 * injected provider.
 */
package anda.travel.passenger.data.params;

import dagger.internal.Factory;

import anda.travel.utils.PreferenceStore;

import javax.inject.Provider;

public final class UserLocationParams_Factory implements Factory<UserLocationParams> {
  private final Provider<PreferenceStore> mSPProvider;

  public UserLocationParams_Factory(Provider<PreferenceStore> mSPProvider) {
    this.mSPProvider = mSPProvider;
  }

  @Override
  public UserLocationParams get() {
    // Each get call builds a new instance and asks the provider for the store again.
    return new UserLocationParams(mSPProvider.get());
  }

  public static Factory<UserLocationParams> create(Provider<PreferenceStore> mSPProvider) {
      return  new UserLocationParams_Factory(mSPProvider);
  }
}
