/*
 * Binds the application object it was constructed with as a singleton.
 */
package ru.seltatro.citybus2.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MainModule(val myApp: MyApp) {
    @Singleton
    @Provides fun provideMyApp() : MyApp {
        return myApp
    }
}
