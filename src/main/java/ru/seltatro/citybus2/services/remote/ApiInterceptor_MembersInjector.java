package ru.seltatro.citybus2.services.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.PrefService;

/**
 * Fills prefService on an ApiInterceptor by a direct field write; the Kotlin lateinit property
 * exposes its backing field publicly.
 */
public final class ApiInterceptor_MembersInjector implements MembersInjector<ApiInterceptor> {
  private final Provider<PrefService> prefServiceProvider;

  public ApiInterceptor_MembersInjector(Provider<PrefService> prefServiceProvider) {
    this.prefServiceProvider = prefServiceProvider;
  }

  public static MembersInjector<ApiInterceptor> create(Provider<PrefService> prefServiceProvider) {
    return new ApiInterceptor_MembersInjector(prefServiceProvider);
  }

  @Override
  public void injectMembers(ApiInterceptor instance) {
    // Asks the provider on every call; the provider decides whether the PrefService is shared.
    injectPrefService(instance, prefServiceProvider.get());
  }

  public static void injectPrefService(ApiInterceptor instance, PrefService prefService) {
    instance.prefService = prefService;
  }
}
