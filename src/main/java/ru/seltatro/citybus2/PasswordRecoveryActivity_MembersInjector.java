/*
 * Puts an AuthService into a PasswordRecoveryActivity's authService field. Each injectMembers call
 * takes a value from the Provider stored at construction and assigns it through injectAuthService.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.AuthService;

public final class PasswordRecoveryActivity_MembersInjector implements MembersInjector<PasswordRecoveryActivity> {
  private final Provider<AuthService> authServiceProvider;

  public PasswordRecoveryActivity_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<PasswordRecoveryActivity> create(
      Provider<AuthService> authServiceProvider) {
    return new PasswordRecoveryActivity_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryActivity instance) {
    injectAuthService(instance, authServiceProvider.get());
  }

  /**
   * Static and independent of any provider, so it can set the field with any AuthService already
   * at hand, including in place of injectMembers.
   */
  public static void injectAuthService(PasswordRecoveryActivity instance, AuthService authService) {
    instance.authService = authService;
  }
}
