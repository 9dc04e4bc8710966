/*
 * Populates a BankService's balanceApi, userService and infoApi fields. The three providers are
 * stored at construction, and injectMembers calls get on each in that order and passes the value
 * to the matching static setter, which simply assigns the field. A failing provider interrupts the
 * sequence and leaves the later fields unchanged.
 */
package ru.seltatro.citybus2.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.remote.BalanceApi;
import ru.seltatro.citybus2.services.remote.InfoApi;

public final class BankService_MembersInjector implements MembersInjector<BankService> {
  private final Provider<BalanceApi> balanceApiProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<InfoApi> infoApiProvider;

  public BankService_MembersInjector(
      Provider<BalanceApi> balanceApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<InfoApi> infoApiProvider) {
    this.balanceApiProvider = balanceApiProvider;
    this.userServiceProvider = userServiceProvider;
    this.infoApiProvider = infoApiProvider;
  }

  public static MembersInjector<BankService> create(
      Provider<BalanceApi> balanceApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<InfoApi> infoApiProvider) {
    return new BankService_MembersInjector(
        balanceApiProvider, userServiceProvider, infoApiProvider);
  }

  /**
   * Values are fetched fresh on each call, so calling this twice may swap in different instances
   * if the providers are unscoped.
   */
  @Override
  public void injectMembers(BankService instance) {
    injectBalanceApi(instance, balanceApiProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectInfoApi(instance, infoApiProvider.get());
  }

  public static void injectBalanceApi(BankService instance, BalanceApi balanceApi) {
    instance.balanceApi = balanceApi;
  }

  public static void injectUserService(BankService instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * There is no null check, so a null InfoApi is stored as is.
   */
  public static void injectInfoApi(BankService instance, InfoApi infoApi) {
    instance.infoApi = infoApi;
  }
}
