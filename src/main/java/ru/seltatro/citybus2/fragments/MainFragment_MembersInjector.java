/*
 * Fills the four service and API fields of a MainFragment from Dagger providers. The constructor
 * or create stores one Provider per field, and injectMembers asks each provider for a value and
 * hands it to the matching static setter, in the order user service, passenger API, tickets API,
 * bank service. The static setters can also be called alone to set one field directly, with no
 * provider involved.
 */
package ru.seltatro.citybus2.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.BankService;
import ru.seltatro.citybus2.services.UserService;
import ru.seltatro.citybus2.services.remote.PassengerApi;
import ru.seltatro.citybus2.services.remote.TicketsApi;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<PassengerApi> passengerApiProvider;

  private final Provider<TicketsApi> ticketsApiProvider;

  private final Provider<BankService> bankServiceProvider;

  public MainFragment_MembersInjector(
      Provider<UserService> userServiceProvider,
      Provider<PassengerApi> passengerApiProvider,
      Provider<TicketsApi> ticketsApiProvider,
      Provider<BankService> bankServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.passengerApiProvider = passengerApiProvider;
    this.ticketsApiProvider = ticketsApiProvider;
    this.bankServiceProvider = bankServiceProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<UserService> userServiceProvider,
      Provider<PassengerApi> passengerApiProvider,
      Provider<TicketsApi> ticketsApiProvider,
      Provider<BankService> bankServiceProvider) {
    return new MainFragment_MembersInjector(
        userServiceProvider, passengerApiProvider, ticketsApiProvider, bankServiceProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectUserService(instance, userServiceProvider.get());
    injectPassengerApi(instance, passengerApiProvider.get());
    injectTicketsApi(instance, ticketsApiProvider.get());
    injectBankService(instance, bankServiceProvider.get());
  }

  /**
   * Plain field write with no null check, so a null value is stored as is.
   */
  public static void injectUserService(MainFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPassengerApi(MainFragment instance, PassengerApi passengerApi) {
    instance.passengerApi = passengerApi;
  }

  public static void injectTicketsApi(MainFragment instance, TicketsApi ticketsApi) {
    instance.ticketsApi = ticketsApi;
  }

  public static void injectBankService(MainFragment instance, BankService bankService) {
    instance.bankService = bankService;
  }
}
