/*
 * Builds a SyncSettingPresenter for Dagger. Each get() makes a new presenter and fills its public
 * dataManager field from the provider; create() wraps a provider in a new factory.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.data.member.MemberDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncSettingPresenterFactory implements Factory<SyncSettingPresenter> {
  private final Provider<MemberDataManager> dataManagerProvider;

  public SyncSettingPresenterFactory(Provider<MemberDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SyncSettingPresenter get() {
    SyncSettingPresenter instance = new SyncSettingPresenter();
    instance.dataManager = dataManagerProvider.get();
    return instance;
  }

  public static SyncSettingPresenterFactory create(Provider<MemberDataManager> dataManagerProvider) {
    return new SyncSettingPresenterFactory(dataManagerProvider);
  }
}
