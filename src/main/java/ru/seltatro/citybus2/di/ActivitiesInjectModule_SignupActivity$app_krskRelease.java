/*
 * Adds SignupActivity to the class-keyed map of AndroidInjector factories. Through that map a
 * DispatchingAndroidInjector builds the subcomponent declared here and injects the activity with
 * it.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.SignupActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_SignupActivity$app_krskRelease {

  private ActivitiesInjectModule_SignupActivity$app_krskRelease() {}

  /**
   * Binds the {@link SignupActivity} to the {@link SignupActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(SignupActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SignupActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SignupActivitySubcomponent extends AndroidInjector<SignupActivity> {
    /**
     * Any binding that the subcomponent needs from the seeded SignupActivity comes through this
     * Builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignupActivity> {}
  }
}
