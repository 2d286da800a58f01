/*
 * Assigns the two dependencies of an InjectionTarget straight into its package-private fields,
 * with one method for each field.
 */
package com.lansatec.app.utils;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.utils.service.ServiceLocator;

public final class InjectionHelper {
  public static void injectDataSource(
      InjectionTarget instance, ChannelRepository dataSource) {
    // This works only from inside this package, since the target's fields have no access modifier.
    instance.dataSource = dataSource;
  }

  public static void injectServiceLocator(
      InjectionTarget instance, ServiceLocator serviceLocator) {
    instance.serviceLocator = serviceLocator;
  }
}
