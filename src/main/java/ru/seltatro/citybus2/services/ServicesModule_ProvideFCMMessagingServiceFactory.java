/*
 * Produces FCMMessagingService values for injection by calling provideFCMMessagingService on the
 * ServicesModule stored at construction. The get, provideInstance and proxy methods each pass
 * straight through to that module call. The proxy step checks the result and throws a
 * NullPointerException with the given message if it is null.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideFCMMessagingServiceFactory implements Factory<FCMMessagingService> {
  private final ServicesModule module;

  public ServicesModule_ProvideFCMMessagingServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public FCMMessagingService get() {
    return provideInstance(module);
  }

  public static FCMMessagingService provideInstance(ServicesModule module) {
    return proxyProvideFCMMessagingService(module);
  }

  public static ServicesModule_ProvideFCMMessagingServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideFCMMessagingServiceFactory(module);
  }

  public static FCMMessagingService proxyProvideFCMMessagingService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideFCMMessagingService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
