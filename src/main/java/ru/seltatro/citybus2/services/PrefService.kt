/*
 * Reads and writes string and boolean values in the app's default SharedPreferences, which Anko's
 * extension fetches from the application on every access. Writes use commit, so they finish
 * synchronously and return whether they reached storage.
 */
package ru.seltatro.citybus2.services

import org.jetbrains.anko.defaultSharedPreferences

import ru.seltatro.citybus2.di.MyApp

class PrefService(private val myApp: MyApp){

    private val sharedPreferences
        get() = myApp.defaultSharedPreferences

    /**
     * Under the SharedPreferences contract, a null value removes the key rather than storing null.
     */
    fun setString(key: String, value: String?): Boolean{
        val editor = sharedPreferences.edit()
        editor.putString(key,value)
        return editor.commit()
    }
    fun getString(key: String, defaultValue: String?) : String?{
        return sharedPreferences.getString(key,defaultValue)
    }
    /**
     * The resource string is looked up on every call, even when the key already has a stored
     * value.
     */
    fun getString(key: String, defaultValueStringId: Int) : String?{
        return sharedPreferences.getString(key,myApp.getString(defaultValueStringId))
    }

    fun setBoolean(key: String, value: Boolean): Boolean{
        val editor = sharedPreferences.edit()
        editor.putBoolean(key,value)
        return editor.commit()
    }

    fun getBoolean(key: String, defaultValue: Boolean = false) : Boolean{
        return sharedPreferences.getBoolean(key,defaultValue)
    }

    companion object {
        const val FCM_TOKEN = "FCM_TOKEN"
        const val KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN"
    }

}
