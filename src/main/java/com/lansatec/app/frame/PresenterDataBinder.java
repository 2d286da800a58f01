/*
 * Sets a presenter's protected repository from within this package; toggleCollect depends on it.
 */
package com.lansatec.app.frame;

import com.lansatec.app.data.cache.ChannelRepository;

/**
 * @desc 注入器
 */
public final class PresenterDataBinder<V extends BaseView> {

    public static <V extends BaseView> void bindRepository(BasePresenter<V> presenter, ChannelRepository repository) {
        presenter.repository = repository;
    }
}
