/*
 * Supplies PassengerApi to the dependency graph. get hands its module and ApiClient provider to
 * provideInstance, which pulls a client and passes it with the module to proxyProvidePassengerApi;
 * there the module builds the service and a null result is refused.
 */
package ru.seltatro.citybus2.services.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls module.providePassengerApi on every get(), passing what the ApiClient provider
 * gives. This factory itself keeps no cached instance.
 */
public final class ApiModule_ProvidePassengerApiFactory implements Factory<PassengerApi> {
  private final ApiModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ProvidePassengerApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PassengerApi get() {
    return provideInstance(module, apiClientProvider);
  }

  public static PassengerApi provideInstance(ApiModule module, Provider<ApiClient> apiClientProvider) {
    // The ApiClient is fetched on every call, so repeated gets share a client only if the provider
    // returns the same one.
    return proxyProvidePassengerApi(module, apiClientProvider.get());
  }

  public static ApiModule_ProvidePassengerApiFactory create(
      ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ProvidePassengerApiFactory(module, apiClientProvider);
  }

  public static PassengerApi proxyProvidePassengerApi(ApiModule instance, ApiClient apiClient) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePassengerApi(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
