/*
 * Makes ScanTransportActivity injectable: the binding places this module's subcomponent Builder in
 * the activity-keyed factory map. A DispatchingAndroidInjector later looks up the entry by the
 * activity's class and lets the subcomponent inject the instance.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.ScanTransportActivity;

/**
 * If two modules bound the same ActivityKey, the map would hold a duplicate key and Dagger would
 * reject the graph.
 */
@dagger.Module(subcomponents = ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_ScanTransportActivity$app_krskRelease {

  private ActivitiesInjectModule_ScanTransportActivity$app_krskRelease() {}

  /**
   * Binds the {@link ScanTransportActivity} to the
   * {@link ScanTransportActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(ScanTransportActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
          ScanTransportActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ScanTransportActivitySubcomponent extends AndroidInjector<ScanTransportActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ScanTransportActivity> {}
  }
}
