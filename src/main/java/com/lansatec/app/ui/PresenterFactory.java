package com.lansatec.app.ui;

import com.lansatec.app.data.local.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new injector and reads the provider again, so nothing is
 * cached.
 */
public final class PresenterFactory implements Factory<ActivityFragmentInjector> {
  private final Provider<AppPreferences> providerProvider;

  public PresenterFactory(Provider<AppPreferences> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ActivityFragmentInjector get() {
    return createPresenter();
  }

  public ActivityFragmentInjector createPresenter() {
    return new ActivityFragmentInjector(providerProvider.get());
  }

  public static PresenterFactory create(Provider<AppPreferences> provider) {
    return new PresenterFactory(provider);
  }
}
