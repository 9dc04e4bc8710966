/*
 * Puts an AuthService into a SignupActivity's authService field, taking a value from the stored
 * Provider on each injectMembers call and assigning it through injectAuthService.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.AuthService;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<AuthService> authServiceProvider;

  public SignupActivity_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<SignupActivity> create(Provider<AuthService> authServiceProvider) {
    return new SignupActivity_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    injectAuthService(instance, authServiceProvider.get());
  }

  /**
   * Can be used without a provider to set the field with an AuthService already at hand.
   */
  public static void injectAuthService(SignupActivity instance, AuthService authService) {
    instance.authService = authService;
  }
}
