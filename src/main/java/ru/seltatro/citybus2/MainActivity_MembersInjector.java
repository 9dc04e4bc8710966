/*
 * Supplies a MainActivity with its authService, myApp and userService fields from three Providers
 * kept since construction. injectMembers requests and assigns them in that order, through one
 * static inject method per field. Each field can therefore also be set on its own with a ready
 * value.
 */
package ru.seltatro.citybus2;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.seltatro.citybus2.di.MyApp;
import ru.seltatro.citybus2.services.AuthService;
import ru.seltatro.citybus2.services.UserService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<MyApp> myAppProvider;

  private final Provider<UserService> userServiceProvider;

  public MainActivity_MembersInjector(
      Provider<AuthService> authServiceProvider,
      Provider<MyApp> myAppProvider,
      Provider<UserService> userServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.myAppProvider = myAppProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * create only wraps the constructor and takes the providers in the same order the fields are
   * injected.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AuthService> authServiceProvider,
      Provider<MyApp> myAppProvider,
      Provider<UserService> userServiceProvider) {
    return new MainActivity_MembersInjector(
        authServiceProvider, myAppProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() happens just before its own assignment, so if a later provider throws, the fields
    // set earlier stay set and the rest keep their old values.
    injectAuthService(instance, authServiceProvider.get());
    injectMyApp(instance, myAppProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectAuthService(MainActivity instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void injectMyApp(MainActivity instance, MyApp myApp) {
    instance.myApp = myApp;
  }

  public static void injectUserService(MainActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
