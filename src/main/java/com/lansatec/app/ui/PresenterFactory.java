/*
 * A Dagger Factory that builds an ActivityFragmentInjector from an AppPreferences provider.
 */
package com.lansatec.app.ui;

import com.lansatec.app.data.local.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ActivityFragmentInjector> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PresenterFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ActivityFragmentInjector get() {
    return createInjector();
  }

  /**
   * Builds a new injector on every call and asks the provider for AppPreferences each time;
   * whether that instance is shared depends on the provider.
   */
  public ActivityFragmentInjector createInjector() {
    return new ActivityFragmentInjector(appPreferencesProvider.get());
  }

  public static PresenterFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PresenterFactory(appPreferencesProvider);
  }
}
