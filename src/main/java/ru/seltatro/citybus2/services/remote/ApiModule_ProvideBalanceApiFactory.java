/*
 * Supplies BalanceApi to the dependency graph. get passes the stored module and ApiClient provider
 * to provideInstance, which takes one client from the provider and hands both to
 * proxyProvideBalanceApi, where the module builds the service.
 */
package ru.seltatro.citybus2.services.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls module.provideBalanceApi on every get(), passing what the ApiClient provider
 * gives. This factory itself keeps no cached instance.
 */
public final class ApiModule_ProvideBalanceApiFactory implements Factory<BalanceApi> {
  private final ApiModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ProvideBalanceApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BalanceApi get() {
    return provideInstance(module, apiClientProvider);
  }

  public static BalanceApi provideInstance(ApiModule module, Provider<ApiClient> apiClientProvider) {
    // The provider is asked once per call, so whether all BalanceApi instances share an ApiClient
    // depends on how that provider is scoped.
    return proxyProvideBalanceApi(module, apiClientProvider.get());
  }

  public static ApiModule_ProvideBalanceApiFactory create(
      ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ProvideBalanceApiFactory(module, apiClientProvider);
  }

  public static BalanceApi proxyProvideBalanceApi(ApiModule instance, ApiClient apiClient) {
    // A null service fails fast here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideBalanceApi(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
