/*
 * Puts a BalanceApi into a TestActivity's balanceApi field, asking the Provider kept since
 * construction for a value on each injectMembers call.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.remote.BalanceApi;

public final class TestActivity_MembersInjector implements MembersInjector<TestActivity> {
  private final Provider<BalanceApi> balanceApiProvider;

  public TestActivity_MembersInjector(Provider<BalanceApi> balanceApiProvider) {
    this.balanceApiProvider = balanceApiProvider;
  }

  public static MembersInjector<TestActivity> create(Provider<BalanceApi> balanceApiProvider) {
    return new TestActivity_MembersInjector(balanceApiProvider);
  }

  @Override
  public void injectMembers(TestActivity instance) {
    injectBalanceApi(instance, balanceApiProvider.get());
  }

  /**
   * Static, so a caller holding a BalanceApi can set the field without going through a provider.
   */
  public static void injectBalanceApi(TestActivity instance, BalanceApi balanceApi) {
    instance.balanceApi = balanceApi;
  }
}
