/*
 * Receives Firebase Cloud Messaging events. Each refreshed registration token is stored in
 * PrefService. Incoming notification messages that carry both a title and a body become a system
 * notification that opens MainActivity. Dependencies are injected from MyApp's component at
 * construction, so they are ready before Firebase calls any callback. TokenDeleter deletes the
 * Firebase instance ID away from the main thread.
 */
package ru.seltatro.citybus2.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import javax.inject.Inject
import ru.seltatro.citybus2.MainActivity
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.di.MyApp

class FCMMessagingService : FirebaseMessagingService() {
    init {
        with(MyApp.instance) { component.inject(this@FCMMessagingService) }
    }

    @Inject
    lateinit var prefService: PrefService

    @Inject
    lateinit var authService: AuthService

    /**
     * Used by both the notification builder and the channel created on Android O and later; the
     * two must match, or on those versions the notification is not shown.
     */
    private val channelId = "ru.seltatro.citybus2"


    override fun onNewToken(token: String?) {
        Log.i("FCM", "Token refreshed")
        // A null token is stored as given under FCM_TOKEN.
        prefService.setString(PrefService.FCM_TOKEN, token)
        super.onNewToken(token)
    }

    class TokenDeleter: AsyncTask<Void, Void, Void>() {
        /**
         * deleteInstanceId blocks on network I/O, which is why it runs in an AsyncTask; an
         * IOException is only printed, and the task returns null as its Void result.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages, and notifications missing a title or a body, post nothing here.
        if (remoteMessage.notification != null && remoteMessage.notification?.title != null &&
                remoteMessage.notification?.body != null) {
            sendNotification(remoteMessage.notification?.title!!, remoteMessage.notification?.body!!, "")
        }

        super.onMessageReceived(remoteMessage)
    }

    private fun sendNotification(messageTitle: String, messageBody: String, event: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("Title", messageTitle)
        intent.putExtra("Body", messageBody)
        intent.putExtra("Event", event)

        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP reuses an
        // existing MainActivity by clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Every notification shares request code 0, so UPDATE_CURRENT replaces the extras of any
        // pending intent already issued, and ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // DEFAULT_ALL: sound, vibration and lights.
        val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O onward; re-creating the same channel id does not
        // reset the user's settings, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Because the id is fixed, each new notification replaces the previous one instead of
        // stacking.
        val notificationId = 0
        notificationManager.notify(notificationId, builder.build())
    }
}
