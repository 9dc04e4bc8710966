/*
 * Contributes LoginActivity's entry to the class-keyed map of AndroidInjector factories, so a
 * DispatchingAndroidInjector can turn a LoginActivity instance into a fresh subcomponent that
 * injects it.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.LoginActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_LoginActivity$app_krskRelease {

  private ActivitiesInjectModule_LoginActivity$app_krskRelease() {}

  /**
   * Binds the {@link LoginActivity} to the {@link LoginActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(LoginActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    /**
     * Extending AndroidInjector.Builder makes this class an AndroidInjector.Factory, which is the
     * type the map binding declares.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
