/*
 * Lists the activities that can receive member injection. For each annotated method, Dagger
 * generates a subcomponent and an injector factory for the returned activity type. These factories
 * feed the DispatchingAndroidInjector that MyApp returns from activityInjector. An injected
 * activity needs its own method here, and only the return type matters, not the method name.
 */
package ru.seltatro.citybus2.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.seltatro.citybus2.BankAddCardActivity
import ru.seltatro.citybus2.BuyTicketActivity
import ru.seltatro.citybus2.LoginActivity
import ru.seltatro.citybus2.MainActivity
import ru.seltatro.citybus2.PasswordRecoveryActivity
import ru.seltatro.citybus2.ScanTransportActivity
import ru.seltatro.citybus2.SignupActivity
import ru.seltatro.citybus2.TestActivity
import ru.seltatro.citybus2.WebConfirmActivity

@Module
abstract class ActivitiesInjectModule {
    @ContributesAndroidInjector
    internal abstract fun TestActivity(): TestActivity

    @ContributesAndroidInjector
    internal abstract fun ScanTransportActivity(): ScanTransportActivity

    @ContributesAndroidInjector
    internal abstract fun LoginActivity(): LoginActivity

    @ContributesAndroidInjector
    internal abstract fun SignupActivity(): SignupActivity

    @ContributesAndroidInjector
    internal abstract fun PasswordRecoveryActivity(): PasswordRecoveryActivity

    @ContributesAndroidInjector
    internal abstract fun BuyTicketActivity(): BuyTicketActivity

    @ContributesAndroidInjector
    internal abstract fun WebConfirmActivity(): WebConfirmActivity

    @ContributesAndroidInjector
    internal abstract fun BankAddCardActivity(): BankAddCardActivity

    @ContributesAndroidInjector
    internal abstract fun MainActivity(): MainActivity
}
