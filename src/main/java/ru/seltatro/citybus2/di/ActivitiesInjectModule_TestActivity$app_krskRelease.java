/*
 * Gives TestActivity a slot in the dagger-android factory map, keyed by its class. The value is
 * the subcomponent Builder, which a DispatchingAndroidInjector uses to build the subcomponent and
 * inject that activity.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.TestActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_TestActivity$app_krskRelease {

  /**
   * The module holds only abstract bindings, so it is never instantiated.
   */
  private ActivitiesInjectModule_TestActivity$app_krskRelease() {}

  /**
   * Binds the {@link TestActivity} to the {@link TestActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(TestActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TestActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface TestActivitySubcomponent extends AndroidInjector<TestActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TestActivity> {}
  }
}
