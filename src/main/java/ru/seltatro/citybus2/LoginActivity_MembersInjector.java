/*
 * Puts an AuthService into a LoginActivity's authService field, taking a value from the Provider
 * kept since construction each time injectMembers runs.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.services.AuthService;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AuthService> authServiceProvider;

  public LoginActivity_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<AuthService> authServiceProvider) {
    return new LoginActivity_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The value goes through the static injectAuthService, which callers can also use directly to
    // set the field without a provider.
    injectAuthService(instance, authServiceProvider.get());
  }

  public static void injectAuthService(LoginActivity instance, AuthService authService) {
    instance.authService = authService;
  }
}
