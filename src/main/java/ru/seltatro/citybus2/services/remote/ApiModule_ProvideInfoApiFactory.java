/*
 * Supplies InfoApi to the dependency graph. get forwards the module and the ApiClient provider to
 * provideInstance; that method fetches one client and gives it to proxyProvideInfoApi, where the
 * module creates the service.
 */
package ru.seltatro.citybus2.services.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls module.provideInfoApi on every get(), passing what the ApiClient provider
 * gives. This factory itself keeps no cached instance.
 */
public final class ApiModule_ProvideInfoApiFactory implements Factory<InfoApi> {
  private final ApiModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ProvideInfoApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public InfoApi get() {
    return provideInstance(module, apiClientProvider);
  }

  public static InfoApi provideInstance(ApiModule module, Provider<ApiClient> apiClientProvider) {
    // Each get draws a value from the provider again; sharing one client across calls is up to the
    // provider's scope, not this factory.
    return proxyProvideInfoApi(module, apiClientProvider.get());
  }

  public static ApiModule_ProvideInfoApiFactory create(
      ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ProvideInfoApiFactory(module, apiClientProvider);
  }

  public static InfoApi proxyProvideInfoApi(ApiModule instance, ApiClient apiClient) {
    // A null from the module is rejected here.
    return Preconditions.checkNotNull(instance.provideInfoApi(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
