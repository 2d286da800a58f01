/*
 * Builds a SearchPresenter for Dagger on each get(). SearchPresenter declares no repository field
 * of its own, so the ChannelRepository from the provider is handed to PresenterDataBinder to bind
 * onto it.
 */
package com.lansatec.app.ui.search.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.PresenterDataBinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<ChannelRepository> repositoryProvider;

  public SearchPresenterFactory(Provider<ChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter instance = new SearchPresenter();
    PresenterDataBinder.bindRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static SearchPresenterFactory create(Provider<ChannelRepository> repositoryProvider) {
    return new SearchPresenterFactory(repositoryProvider);
  }
}
