/*
 * Builds a PointTaskAndShopPresenter for Dagger. Each get() makes a new presenter and assigns its
 * public dataManager from the provider; create() wraps a provider in a new factory.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.data.member.MemberDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PointTaskAndShopPresenterFactory implements Factory<PointTaskAndShopPresenter> {
  private final Provider<MemberDataManager> dataManagerProvider;

  public PointTaskAndShopPresenterFactory(Provider<MemberDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PointTaskAndShopPresenter get() {
    PointTaskAndShopPresenter instance = new PointTaskAndShopPresenter();
    instance.dataManager = dataManagerProvider.get();
    return instance;
  }

  public static PointTaskAndShopPresenterFactory create(Provider<MemberDataManager> dataManagerProvider) {
    return new PointTaskAndShopPresenterFactory(dataManagerProvider);
  }
}
