/*
 * Returns the Android ID from secure settings, read through the application singleton's context.
 */
package ru.seltatro.citybus2.tools

import android.provider.Settings
import ru.seltatro.citybus2.di.MyApp

fun getDeviceId(): String {
    val baseContext = MyApp.instance.baseContext
    return Settings.Secure.getString(baseContext.contentResolver, Settings.Secure.ANDROID_ID)
}
