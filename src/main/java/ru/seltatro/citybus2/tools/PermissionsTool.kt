/*
 * Checks runtime permissions for an activity and reports one PermsResult to a callback. check()
 * stores the callback and collects the permissions not yet granted. If none are missing it reports
 * Success at once; otherwise it requests them directly, or first shows a non-cancelable rationale
 * dialog whose button makes the request. The answer returns through onRequestPermissionsResult,
 * which is wired automatically for BaseActivityAbstract activities. check() must run before any
 * result arrives, since the callback is lateinit.
 */
package ru.seltatro.citybus2.tools

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import ru.seltatro.citybus2.R

class PermissionsTool(
    private val activity: Activity,
    private val _customRequestCode: Int = PermissionsTool.ACTIVITY_PERMS_REQUEST_CODE
) {
    companion object {
        const val ACTIVITY_PERMS_REQUEST_CODE = 3892
    }

    init {
        if (activity is BaseActivityAbstract) {
            activity.onPermissionsResult += { _, requestCode, permissions, grantResults ->
                onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private lateinit var onPermResult: (PermsResult) -> Unit

    /**
     * Each call replaces the stored callback, so only the latest check() receives the result; it
     * returns this so calls can be chained.
     */
    fun check(requiredMessageId: Int, perms: Array<String>, onPermResult: (PermsResult) -> Unit): PermissionsTool {
        this.onPermResult = onPermResult

        val permsRequired = mutableListOf<String>()
        perms.forEach {
            val permission = ContextCompat.checkSelfPermission(activity.baseContext, it)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permsRequired.add(it)
            }
        }
        if (permsRequired.any()) {
            // One missing permission needing a rationale is enough to show the dialog, and all
            // missing permissions are then requested together.
            if (permsRequired.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                AlertDialog.Builder(activity).apply {
                    setMessage(requiredMessageId)
                    setPositiveButton(R.string.continue_title) { _, _ -> requestPerms(*permsRequired.toTypedArray()) }
                    setCancelable(false)
                }.show()
            } else {
                requestPerms(*permsRequired.toTypedArray())
            }
        } else {
            onPermResult(PermsResult.Success)
        }
        return this
    }

    /** Можно передавать результаты разных запросов на запрос разрешений */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != _customRequestCode) return // это не наш запрос разрешений

        if (grantResults.isNotEmpty()) {
            // For three requested permissions with grants granted, denied, granted, neither
            // all-granted nor all-denied matches, so Partial is reported.
            when {
                grantResults.all { it == PERMISSION_GRANTED } -> {
                    onPermResult(PermsResult.Success)
                }
                grantResults.all { it != PERMISSION_GRANTED } -> {
                    onPermResult(PermsResult.Fail)
                }
                else -> {
                    onPermResult(PermsResult.Partial)
                }
            }
        } else {
            // no permission result
            onPermResult(PermsResult.Fail)
        }
    }

    private fun requestPerms(vararg perms: String) {
        // This is the same request code that onRequestPermissionsResult filters on, which keeps
        // other requests' results out.
        ActivityCompat.requestPermissions(activity, perms, _customRequestCode)
    }

    enum class PermsResult {
        Fail,
        Success,
        Partial,
    }
}
