/*
 * Hands out BankService objects from the given ServicesModule: get calls provideInstance, which
 * calls proxyProvideBankService, which calls provideBankService on the module. A null return
 * becomes a NullPointerException with the quoted message. The factory adds no caching, so each get
 * yields whatever the module method returns.
 */
package ru.seltatro.citybus2.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideBankServiceFactory implements Factory<BankService> {
  private final ServicesModule module;

  public ServicesModule_ProvideBankServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public BankService get() {
    return provideInstance(module);
  }

  public static BankService provideInstance(ServicesModule module) {
    return proxyProvideBankService(module);
  }

  public static ServicesModule_ProvideBankServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideBankServiceFactory(module);
  }

  public static BankService proxyProvideBankService(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideBankService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
