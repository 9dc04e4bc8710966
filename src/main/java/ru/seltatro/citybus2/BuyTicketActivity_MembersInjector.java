/*
 * Fills a BuyTicketActivity's ticketsApi and userService fields from two Providers held since
 * construction. injectMembers asks the TicketsApi provider first and the UserService provider
 * second, and assigns each value through its own static method. Either static method can also be
 * called alone to set one field with a value already at hand.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.UserService;
import ru.seltatro.citybus2.services.remote.TicketsApi;

public final class BuyTicketActivity_MembersInjector implements MembersInjector<BuyTicketActivity> {
  private final Provider<TicketsApi> ticketsApiProvider;

  private final Provider<UserService> userServiceProvider;

  public BuyTicketActivity_MembersInjector(Provider<TicketsApi> ticketsApiProvider,
      Provider<UserService> userServiceProvider) {
    this.ticketsApiProvider = ticketsApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<BuyTicketActivity> create(
      Provider<TicketsApi> ticketsApiProvider, Provider<UserService> userServiceProvider) {
    return new BuyTicketActivity_MembersInjector(ticketsApiProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(BuyTicketActivity instance) {
    // ticketsApi is assigned before the UserService provider is even asked, so if that provider
    // throws, ticketsApi stays set.
    injectTicketsApi(instance, ticketsApiProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectTicketsApi(BuyTicketActivity instance, TicketsApi ticketsApi) {
    instance.ticketsApi = ticketsApi;
  }

  public static void injectUserService(BuyTicketActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
