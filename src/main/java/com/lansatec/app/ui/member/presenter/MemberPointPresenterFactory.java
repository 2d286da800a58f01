/*
 * Builds a new MemberPointPresenter on each get call and then sets its data manager from the
 * provider, so every presenter holds whatever instance the provider returns at that time.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.data.member.MemberDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MemberPointPresenterFactory implements Factory<MemberPointPresenter> {
  private final Provider<MemberDataManager> dataManagerProvider;

  public MemberPointPresenterFactory(Provider<MemberDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MemberPointPresenter get() {
    MemberPointPresenter instance = new MemberPointPresenter();
    // Field injection after the no-argument constructor, so the data manager is still null while
    // the constructor runs.
    instance.dataManager = dataManagerProvider.get();
    return instance;
  }

  public static MemberPointPresenterFactory create(Provider<MemberDataManager> dataManagerProvider) {
    return new MemberPointPresenterFactory(dataManagerProvider);
  }
}
