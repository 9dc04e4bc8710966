/*
 * Dagger module that provides one shared instance of each service per component, giving the
 * services that need the application the MyApp passed to the constructor.
 */
package ru.seltatro.citybus2.services

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.seltatro.citybus2.di.MyApp

@Module
class ServicesModule(private val myApp: MyApp) {

    @Provides
    @Singleton
    fun provideGoogleAuthService() = GoogleAuthService(myApp)

    @Provides
    @Singleton
    fun providePrefService() = PrefService(myApp)

    @Provides
    @Singleton
    fun provideAuthService() = AuthService(myApp)

    @Provides
    @Singleton
    fun provideUserService() = UserService()

    @Provides
    @Singleton
    fun provideBankService() = BankService(myApp)

    @Provides
    @Singleton
    fun provideFCMMessagingService() = FCMMessagingService()

}
