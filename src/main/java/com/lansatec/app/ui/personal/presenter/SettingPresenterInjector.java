/*
 * Writes the repository straight into the presenter's package-private dataRepository field.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.data.cache.ChannelRepository;

public final class SettingPresenterInjector {
    public static void injectDataSource(SettingPresenter instance, ChannelRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
