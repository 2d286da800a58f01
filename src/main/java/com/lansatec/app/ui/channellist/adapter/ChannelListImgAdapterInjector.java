/*
 * Assigns the ServiceLocator that the image adapter's convert uses to look up its HdpApi.
 */
package com.lansatec.app.ui.channellist.adapter;

import com.lansatec.app.utils.service.ServiceLocator;

public final class ChannelListImgAdapterInjector {

    public static void injectServices(ChannelListImgAdapter instance, ServiceLocator services) {
        instance.services = services;
    }
}
