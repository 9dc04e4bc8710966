/*
 * Returns UserService objects by delegating get to provideInstance and then to
 * proxyProvideUserService, which calls provideUserService on the ServicesModule given at
 * construction. A null from the module triggers a NullPointerException with the quoted message
 * instead of being returned.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final ServicesModule module;

  public ServicesModule_ProvideUserServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public UserService get() {
    return provideInstance(module);
  }

  public static UserService provideInstance(ServicesModule module) {
    return proxyProvideUserService(module);
  }

  public static ServicesModule_ProvideUserServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideUserServiceFactory(module);
  }

  public static UserService proxyProvideUserService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
