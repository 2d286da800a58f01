/*
 * Holds a channel repository and a service locator, which are filled in from outside through
 * package access.
 */
package com.lansatec.app.utils;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.utils.service.ServiceLocator;

public
class InjectionTarget  {
    ChannelRepository dataSource;
    ServiceLocator serviceLocator;
}
