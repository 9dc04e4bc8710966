/*
 * Fills MyApp's activityInjector field. injectMembers takes a DispatchingAndroidInjector from the
 * provider and passes it to the static injectActivityInjector, which assigns the field directly.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyApp_MembersInjector implements MembersInjector<MyApp> {
  /**
   * Read on each injectMembers call, not at construction.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public MyApp_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<MyApp> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new MyApp_MembersInjector(activityInjectorProvider);
  }

  @Override
  public void injectMembers(MyApp instance) {
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectActivityInjector(MyApp instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    // This is a direct field write, so activityInjector must be non-private and reachable from
    // this package.
    instance.activityInjector = activityInjector;
  }
}
