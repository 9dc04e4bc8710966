/*
 * Registers PasswordRecoveryActivity with dagger-android. The binding adds the subcomponent
 * Builder under the activity's class, and a DispatchingAndroidInjector uses that Builder to create
 * a subcomponent for each instance it injects.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.PasswordRecoveryActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease {

  private ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease() {}

  /**
   * Binds the {@link PasswordRecoveryActivity} to the
   * {@link PasswordRecoveryActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(PasswordRecoveryActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
          PasswordRecoveryActivitySubcomponent.Builder builder);

  /**
   * The create call inherited from AndroidInjector.Builder seeds the activity, then builds a new
   * subcomponent each time, so no subcomponent is shared between two injected activities.
   */
  @Subcomponent
  public interface PasswordRecoveryActivitySubcomponent extends AndroidInjector<PasswordRecoveryActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PasswordRecoveryActivity> {}
  }
}
