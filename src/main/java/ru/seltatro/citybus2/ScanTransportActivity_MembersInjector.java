/*
 * Fills a ScanTransportActivity's userService and bankService fields from two Providers held since
 * construction. injectMembers requests the UserService first and assigns it, then does the same
 * for the BankService. Either static inject method can also be called alone to set one field with
 * a value already obtained.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.BankService;
import ru.seltatro.citybus2.services.UserService;

public final class ScanTransportActivity_MembersInjector implements MembersInjector<ScanTransportActivity> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<BankService> bankServiceProvider;

  public ScanTransportActivity_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<BankService> bankServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.bankServiceProvider = bankServiceProvider;
  }

  /**
   * create only wraps the constructor. Both providers are kept for the injector's whole life and
   * queried anew on every injectMembers call.
   */
  public static MembersInjector<ScanTransportActivity> create(
      Provider<UserService> userServiceProvider, Provider<BankService> bankServiceProvider) {
    return new ScanTransportActivity_MembersInjector(userServiceProvider, bankServiceProvider);
  }

  @Override
  public void injectMembers(ScanTransportActivity instance) {
    injectUserService(instance, userServiceProvider.get());
    injectBankService(instance, bankServiceProvider.get());
  }

  public static void injectUserService(ScanTransportActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectBankService(ScanTransportActivity instance, BankService bankService) {
    instance.bankService = bankService;
  }
}
