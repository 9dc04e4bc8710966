/*
 * BuyTicketActivity gets its injector through this module. The map entry keyed by its class holds
 * the subcomponent Builder, which a DispatchingAndroidInjector uses to seed a new subcomponent
 * with the activity and inject it.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.BuyTicketActivity;

/**
 * The binding only reaches the map if this module is installed in the component that owns the
 * DispatchingAndroidInjector.
 */
@dagger.Module(subcomponents = ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_BuyTicketActivity$app_krskRelease {

  private ActivitiesInjectModule_BuyTicketActivity$app_krskRelease() {}

  /**
   * Binds the {@link BuyTicketActivity} to the
   * {@link BuyTicketActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(BuyTicketActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
          BuyTicketActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface BuyTicketActivitySubcomponent extends AndroidInjector<BuyTicketActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BuyTicketActivity> {}
  }
}
