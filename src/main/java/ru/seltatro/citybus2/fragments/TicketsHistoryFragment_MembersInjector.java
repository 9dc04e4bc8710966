/*
 * Assigns the ticketsApi field of a TicketsHistoryFragment. The provider given at construction is
 * queried once per injectMembers call, and the static setter writes its result; that setter also
 * works on its own.
 */
package ru.seltatro.citybus2.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.remote.TicketsApi;

public final class TicketsHistoryFragment_MembersInjector implements MembersInjector<TicketsHistoryFragment> {
  private final Provider<TicketsApi> ticketsApiProvider;

  public TicketsHistoryFragment_MembersInjector(Provider<TicketsApi> ticketsApiProvider) {
    this.ticketsApiProvider = ticketsApiProvider;
  }

  public static MembersInjector<TicketsHistoryFragment> create(
      Provider<TicketsApi> ticketsApiProvider) {
    return new TicketsHistoryFragment_MembersInjector(ticketsApiProvider);
  }

  @Override
  public void injectMembers(TicketsHistoryFragment instance) {
    injectTicketsApi(instance, ticketsApiProvider.get());
  }

  /**
   * Writes the value without checks, so a null is stored as given.
   */
  public static void injectTicketsApi(TicketsHistoryFragment instance, TicketsApi ticketsApi) {
    instance.ticketsApi = ticketsApi;
  }
}
