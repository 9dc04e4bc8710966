/*
 * Registers WebConfirmActivity for member injection. The binding stores the subcomponent Builder
 * under the activity's class, so a DispatchingAndroidInjector can find it and inject the activity
 * through a new subcomponent.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.WebConfirmActivity;

@dagger.Module(subcomponents = ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_WebConfirmActivity$app_krskRelease {

  private ActivitiesInjectModule_WebConfirmActivity$app_krskRelease() {}

  /**
   * Binds the {@link WebConfirmActivity} to the
   * {@link WebConfirmActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(WebConfirmActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
          WebConfirmActivitySubcomponent.Builder builder);

  /**
   * The subcomponent inherits the bindings of the component that installs this module.
   */
  @Subcomponent
  public interface WebConfirmActivitySubcomponent extends AndroidInjector<WebConfirmActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebConfirmActivity> {}
  }
}
