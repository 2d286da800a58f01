/*
 * Builds a PointRulesPresenter for Dagger. Each get() creates a new presenter and fills its public
 * dataManager field from the provider, so the presenter needs no constructor arguments. create()
 * wraps a provider in a new factory.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.data.member.MemberDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PointRulesPresenterFactory implements Factory<PointRulesPresenter> {
  private final Provider<MemberDataManager> dataManagerProvider;

  public PointRulesPresenterFactory(Provider<MemberDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PointRulesPresenter get() {
    PointRulesPresenter instance = new PointRulesPresenter();
    instance.dataManager = dataManagerProvider.get();
    return instance;
  }

  public static PointRulesPresenterFactory create(Provider<MemberDataManager> dataManagerProvider) {
    return new PointRulesPresenterFactory(dataManagerProvider);
  }
}
