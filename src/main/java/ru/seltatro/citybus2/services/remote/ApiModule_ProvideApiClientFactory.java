/*
 * Supplies ApiClient to the dependency graph: get passes the stored module through provideInstance
 * to proxyProvideApiClient, where the module builds the client.
 */
package ru.seltatro.citybus2.services.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls module.provideApiClient on every get(). This factory itself keeps no cached instance.
 */
public final class ApiModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final ApiModule module;

  public ApiModule_ProvideApiClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return provideInstance(module);
  }

  public static ApiClient provideInstance(ApiModule module) {
    return proxyProvideApiClient(module);
  }

  public static ApiModule_ProvideApiClientFactory create(ApiModule module) {
    return new ApiModule_ProvideApiClientFactory(module);
  }

  public static ApiClient proxyProvideApiClient(ApiModule instance) {
    // A null from provideApiClient stops here with a NullPointerException carrying this message,
    // rather than reaching the services that need a client.
    return Preconditions.checkNotNull(instance.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
