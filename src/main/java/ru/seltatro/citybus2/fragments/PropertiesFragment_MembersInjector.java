/*
 * Sets a PropertiesFragment's userService and passengerApi fields from two providers held since
 * construction. injectMembers pulls one value from each provider, user service first, and passes
 * it to the static setter for that field. The setters can also be called on their own to assign a
 * field without any provider.
 */
package ru.seltatro.citybus2.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.UserService;
import ru.seltatro.citybus2.services.remote.PassengerApi;

public final class PropertiesFragment_MembersInjector implements MembersInjector<PropertiesFragment> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<PassengerApi> passengerApiProvider;

  public PropertiesFragment_MembersInjector(
      Provider<UserService> userServiceProvider, Provider<PassengerApi> passengerApiProvider) {
    this.userServiceProvider = userServiceProvider;
    this.passengerApiProvider = passengerApiProvider;
  }

  public static MembersInjector<PropertiesFragment> create(
      Provider<UserService> userServiceProvider, Provider<PassengerApi> passengerApiProvider) {
    return new PropertiesFragment_MembersInjector(userServiceProvider, passengerApiProvider);
  }

  /**
   * Each call asks the providers again, so repeated injection may assign new instances, depending
   * on how the providers are scoped.
   */
  @Override
  public void injectMembers(PropertiesFragment instance) {
    injectUserService(instance, userServiceProvider.get());
    injectPassengerApi(instance, passengerApiProvider.get());
  }

  public static void injectUserService(PropertiesFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPassengerApi(PropertiesFragment instance, PassengerApi passengerApi) {
    instance.passengerApi = passengerApi;
  }
}
