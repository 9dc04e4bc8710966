/*
 * Supplies PrefService instances by calling providePrefService on the held ServicesModule. get
 * delegates to provideInstance, which delegates to proxyProvidePrefService, and that last step
 * rejects a null return with a NullPointerException. No result is cached here, so any reuse
 * depends entirely on the module method.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvidePrefServiceFactory implements Factory<PrefService> {
  private final ServicesModule module;

  public ServicesModule_ProvidePrefServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public PrefService get() {
    return provideInstance(module);
  }

  public static PrefService provideInstance(ServicesModule module) {
    return proxyProvidePrefService(module);
  }

  public static ServicesModule_ProvidePrefServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvidePrefServiceFactory(module);
  }

  public static PrefService proxyProvidePrefService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.providePrefService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
