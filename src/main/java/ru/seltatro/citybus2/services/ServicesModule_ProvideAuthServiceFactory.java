/*
 * Supplies AuthService instances by delegating to ServicesModule.provideAuthService. The get,
 * provideInstance and proxyProvideAuthService methods form a chain that ends in that module call.
 * A null result is rejected with a NullPointerException carrying the message shown, so callers
 * never receive null.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final ServicesModule module;

  public ServicesModule_ProvideAuthServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public AuthService get() {
    return provideInstance(module);
  }

  public static AuthService provideInstance(ServicesModule module) {
    return proxyProvideAuthService(module);
  }

  public static ServicesModule_ProvideAuthServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideAuthServiceFactory(module);
  }

  public static AuthService proxyProvideAuthService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
