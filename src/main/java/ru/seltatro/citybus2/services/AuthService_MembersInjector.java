/*
 * Fills four fields of an AuthService from providers kept since construction: googleAuthService,
 * prefService, userService and passengerApi. injectMembers queries the providers in that order and
 * hands each result to its own static setter. A provider that throws stops the sequence, so the
 * fields after it keep their previous values. The static setters write the field directly and can
 * be used without any provider to set one field by hand.
 */
package ru.seltatro.citybus2.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.remote.PassengerApi;

public final class AuthService_MembersInjector implements MembersInjector<AuthService> {
  private final Provider<GoogleAuthService> googleAuthServiceProvider;

  private final Provider<PrefService> prefServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<PassengerApi> passengerApiProvider;

  public AuthService_MembersInjector(
      Provider<GoogleAuthService> googleAuthServiceProvider,
      Provider<PrefService> prefServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PassengerApi> passengerApiProvider) {
    this.googleAuthServiceProvider = googleAuthServiceProvider;
    this.prefServiceProvider = prefServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.passengerApiProvider = passengerApiProvider;
  }

  public static MembersInjector<AuthService> create(
      Provider<GoogleAuthService> googleAuthServiceProvider,
      Provider<PrefService> prefServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PassengerApi> passengerApiProvider) {
    return new AuthService_MembersInjector(
        googleAuthServiceProvider,
        prefServiceProvider,
        userServiceProvider,
        passengerApiProvider);
  }

  /**
   * Each run calls get again on every provider, so whether the same instances come back depends on
   * how those providers are scoped, not on this class.
   */
  @Override
  public void injectMembers(AuthService instance) {
    injectGoogleAuthService(instance, googleAuthServiceProvider.get());
    injectPrefService(instance, prefServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectPassengerApi(instance, passengerApiProvider.get());
  }

  /**
   * Stores the value without a null check.
   */
  public static void injectGoogleAuthService(
      AuthService instance, GoogleAuthService googleAuthService) {
    instance.googleAuthService = googleAuthService;
  }

  public static void injectPrefService(AuthService instance, PrefService prefService) {
    instance.prefService = prefService;
  }

  public static void injectUserService(AuthService instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPassengerApi(AuthService instance, PassengerApi passengerApi) {
    instance.passengerApi = passengerApi;
  }
}
