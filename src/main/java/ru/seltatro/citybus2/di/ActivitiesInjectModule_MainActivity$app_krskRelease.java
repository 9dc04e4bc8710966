/*
 * Connects MainActivity to dagger-android injection by putting its subcomponent Builder into the
 * activity-keyed factory map. When MainActivity is injected, the dispatcher finds this entry by
 * class and the subcomponent fills the activity's members.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.MainActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_MainActivity$app_krskRelease {

  /**
   * Never instantiated: the module holds only abstract bindings, so Dagger needs no instance of
   * it.
   */
  private ActivitiesInjectModule_MainActivity$app_krskRelease() {}

  /**
   * Binds the {@link MainActivity} to the {@link MainActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {

    }
  }
}
