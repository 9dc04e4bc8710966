/*
 * Gives an FCMMessagingService its prefService and authService fields. injectMembers reads the two
 * providers kept since construction, preferences first, and assigns each value through a static
 * setter that can also be called on its own.
 */
package ru.seltatro.citybus2.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMMessagingService_MembersInjector implements MembersInjector<FCMMessagingService> {
  private final Provider<PrefService> prefServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public FCMMessagingService_MembersInjector(Provider<PrefService> prefServiceProvider,
      Provider<AuthService> authServiceProvider) {
    this.prefServiceProvider = prefServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<FCMMessagingService> create(
      Provider<PrefService> prefServiceProvider, Provider<AuthService> authServiceProvider) {
    return new FCMMessagingService_MembersInjector(prefServiceProvider, authServiceProvider);
  }

  /**
   * The injected AuthService is whatever authServiceProvider returns at the moment of this call,
   * and repeated calls can replace it.
   */
  @Override
  public void injectMembers(FCMMessagingService instance) {
    injectPrefService(instance, prefServiceProvider.get());
    injectAuthService(instance, authServiceProvider.get());
  }

  public static void injectPrefService(FCMMessagingService instance, PrefService prefService) {
    instance.prefService = prefService;
  }

  public static void injectAuthService(FCMMessagingService instance, AuthService authService) {
    instance.authService = authService;
  }
}
