/*
 * Builds a new HelpPresenter on each get call, then sets its repository field from the provider at
 * that moment. Every presenter therefore holds whatever instance the provider returns at that
 * time.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HelpPresenterFactory implements Factory<HelpPresenter> {
  private final Provider<ChannelRepository> repositoryProvider;

  public HelpPresenterFactory(Provider<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HelpPresenter get() {
    HelpPresenter instance = new HelpPresenter();
    // Field injection after the no-argument constructor, so the repository is still null while the
    // constructor runs.
    instance.channelRepository = repositoryProvider.get();
    return instance;
  }

  public static HelpPresenterFactory create(Provider<ChannelRepository> repositoryProvider) {
    return new HelpPresenterFactory(repositoryProvider);
  }
}
