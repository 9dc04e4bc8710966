/*
 * Declares the singleton-scoped root component, which MyApp builds from the five listed modules.
 * Activities are injected through the Android injection modules. The app, fragments, services and
 * interceptor listed here are not created by Dagger, so each has to call its matching inject
 * itself.
 */
package ru.seltatro.citybus2.di

import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import ru.seltatro.citybus2.fragments.MainFragment
import ru.seltatro.citybus2.fragments.MoneyHistoryFragment
import ru.seltatro.citybus2.fragments.PropertiesFragment
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment
import ru.seltatro.citybus2.services.AuthService
import ru.seltatro.citybus2.services.BankService
import ru.seltatro.citybus2.services.FCMMessagingService
import ru.seltatro.citybus2.services.ServicesModule
import ru.seltatro.citybus2.services.remote.ApiInterceptor
import ru.seltatro.citybus2.services.remote.ApiModule

@Component(
        modules = [AndroidInjectionModule::class, ActivitiesInjectModule::class, MainModule::class, ServicesModule::class, ApiModule::class]
)
@Singleton
interface MagicBox {
    fun inject(app: MyApp)
    fun inject(authService: AuthService)
    fun inject(fragment: MainFragment)
    fun inject(fragment: MoneyHistoryFragment)
    fun inject(fragment: PropertiesFragment)
    fun inject(fragment: TicketsHistoryFragment)
    fun inject(bankService: BankService)
    fun inject(service: FCMMessagingService)
    fun inject(interceptor: ApiInterceptor)
}
