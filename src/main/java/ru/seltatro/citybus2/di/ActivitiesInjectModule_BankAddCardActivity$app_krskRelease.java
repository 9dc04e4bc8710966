/*
 * Lets dagger-android inject BankAddCardActivity: the abstract binding stores this module's
 * subcomponent Builder in the activity-keyed map of injector factories. A
 * DispatchingAndroidInjector looks up that entry by the activity's class, builds the subcomponent
 * around the instance and injects its members.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.seltatro.citybus2.BankAddCardActivity;

/**
 * Naming the subcomponent here is what makes its Builder available as the binding's parameter.
 */
@dagger.Module(subcomponents = ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent.class)
public abstract class ActivitiesInjectModule_BankAddCardActivity$app_krskRelease {

  private ActivitiesInjectModule_BankAddCardActivity$app_krskRelease() {
  }

  /**
   * Binds the {@link BankAddCardActivity} to the {@link BankAddCardActivitySubcomponent}.
   */
  @Binds
  @IntoMap
  @ActivityKey(BankAddCardActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      BankAddCardActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface BankAddCardActivitySubcomponent extends AndroidInjector<BankAddCardActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BankAddCardActivity> {

    }
  }
}
