/*
 * Assigns the ServiceLocator that the text adapter's convert uses to find its HdpApi.
 */
package com.lansatec.app.ui.channellist.adapter;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListTextAdapterInjector {

    public static void injectServices(ChannelListTextAdapter instance, ServiceLocator services) {
        instance.services = services;
    }
}
