/*
 * Puts a BankService into a BankAddCardActivity's bankService field. Each injectMembers call asks
 * the Provider kept since construction for a value and passes it through injectBankService.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.BankService;

public final class BankAddCardActivity_MembersInjector implements MembersInjector<BankAddCardActivity> {
  private final Provider<BankService> bankServiceProvider;

  public BankAddCardActivity_MembersInjector(Provider<BankService> bankServiceProvider) {
    this.bankServiceProvider = bankServiceProvider;
  }

  public static MembersInjector<BankAddCardActivity> create(Provider<BankService> bankServiceProvider) {
    return new BankAddCardActivity_MembersInjector(bankServiceProvider);
  }

  @Override
  public void injectMembers(BankAddCardActivity instance) {
    // Calls get() anew on every injection, so whether the activity gets a fresh or a shared
    // service depends on the provider.
    injectBankService(instance, bankServiceProvider.get());
  }

  public static void injectBankService(BankAddCardActivity instance, BankService bankService) {
    instance.bankService = bankService;
  }
}
