/*
 * Supplies TicketsApi to the dependency graph. get gives the module and ApiClient provider to
 * provideInstance, which takes a client from the provider and calls proxyProvideTicketApi, where
 * the module's provideTicketApi builds the service.
 */
package ru.seltatro.citybus2.services.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls module.provideTicketApi on every get(), passing what the ApiClient provider
 * gives. This factory itself keeps no cached instance.
 */
public final class ApiModule_ProvideTicketApiFactory implements Factory<TicketsApi> {
  private final ApiModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ProvideTicketApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TicketsApi get() {
    return provideInstance(module, apiClientProvider);
  }

  public static TicketsApi provideInstance(ApiModule module, Provider<ApiClient> apiClientProvider) {
    // A new provider lookup happens per call; whether the client is shared is left to the
    // provider's scope.
    return proxyProvideTicketApi(module, apiClientProvider.get());
  }

  public static ApiModule_ProvideTicketApiFactory create(
      ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ProvideTicketApiFactory(module, apiClientProvider);
  }

  public static TicketsApi proxyProvideTicketApi(ApiModule instance, ApiClient apiClient) {
    // The module must not return null; if it does, this throws NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(instance.provideTicketApi(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
