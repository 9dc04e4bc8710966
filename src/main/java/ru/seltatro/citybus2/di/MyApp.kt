/*
 * Starts analytics and crash reporting, then builds the dependency component lazily on first use
 * and injects itself. It then publishes itself through a static instance field. Activity injection
 * is served from the injected dispatcher, and restart relaunches the app's launch activity.
 */
package ru.seltatro.citybus2.di

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import javax.inject.Inject
import ru.seltatro.citybus2.services.ServicesModule
import ru.seltatro.citybus2.services.remote.ApiModule

class MyApp: Application(), HasActivityInjector {
    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    val component: MagicBox by lazy {
        DaggerMagicBox.builder()
            .mainModule(MainModule(this))
            .servicesModule(ServicesModule(this))
            .apiModule(ApiModule(this))
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        AppCenter.start(this, "<APP_CENTER_APP_SECRET>", Analytics::class.java, Crashes::class.java);
        // The lateinit dispatcher is set only here, so this must run before any activity asks for
        // injection. instance is assigned afterwards, so code run during injection cannot read it
        // yet.
        component.inject(this)
        instance = this
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return activityInjector
    }

    fun restart() {
        val context = this.applicationContext
        val packageManager = context.packageManager
        // Throws if the package declares no launch activity. CLEAR_TOP removes activities stacked
        // above an existing instance of it.
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApp
    }
}
