/*
 * Obtains a GoogleAuthService from ServicesModule.provideGoogleAuthService each time get is
 * called, going through provideInstance and proxyProvideGoogleAuthService. The static methods let
 * the same lookup run without a factory object. A null from the module is not passed on, because
 * checkNotNull throws a NullPointerException with the quoted message.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideGoogleAuthServiceFactory implements Factory<GoogleAuthService> {
  private final ServicesModule module;

  public ServicesModule_ProvideGoogleAuthServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public GoogleAuthService get() {
    return provideInstance(module);
  }

  public static GoogleAuthService provideInstance(ServicesModule module) {
    return proxyProvideGoogleAuthService(module);
  }

  public static ServicesModule_ProvideGoogleAuthServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideGoogleAuthServiceFactory(module);
  }

  public static GoogleAuthService proxyProvideGoogleAuthService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideGoogleAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
