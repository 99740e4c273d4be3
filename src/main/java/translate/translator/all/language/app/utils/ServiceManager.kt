/*
 * Runs as a foreground service that posts one ongoing, low-importance notification with a custom
 * collapsed layout whose five buttons each launch MainActivity aimed at a different screen. Each
 * start command recreates the channel, rebuilds the button intents from BUTTONS and calls
 * startForeground with the same notification id. Repeated starts therefore replace the
 * notification rather than add one. Binding is refused and START_STICKY asks the system to restart
 * the service after it is killed.
 */
package translate.translator.all.language.app.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.MainActivity

/**
 * Keeps the ongoing notification whose buttons open MainActivity with `open_fragment_from_notif`,
 * the extra MainActivity.initData navigates by.
 */
class ServiceManager : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // again leaves it as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val views = RemoteViews(packageName, R.layout.notification_collapsed)
        // The index becomes each button's request code (0 to 4). PendingIntents that differ only
        // in extras count as the same, so with one shared code FLAG_UPDATE_CURRENT would give
        // every button the last fragment name. NEW_TASK is needed because a service has no
        // activity task to start into, and CLEAR_TOP brings an existing MainActivity forward.
        BUTTONS.entries.forEachIndexed { index, (viewId, fragment) ->
            val open = Intent(this, MainActivity::class.java)
                .putExtra("open_fragment_from_notif", fragment)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_IMMUTABLE fixes the intent, with its extra, when the PendingIntent is created;
            // apps targeting API 31 and later must state mutability.
            views.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(this, index, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // setOngoing keeps the user from swiping the notification away while the service runs.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(views)
            .setOngoing(true)
            .build()
        // On API 26 and later a service started with startForegroundService must reach this call
        // within a few seconds. The special-use type has to match the service's manifest
        // declaration.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        return START_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "translator_shortcuts"
        /**
         * Non-zero, since startForeground rejects an id of 0.
         */
        private const val NOTIFICATION_ID = 7

        /**
         * linkedMapOf keeps insertion order, so each button's index, and with it its request code,
         * stays the same on every start.
         */
        private val BUTTONS = linkedMapOf(
            R.id.notification_translate to "TranslationFragment",
            R.id.notification_voice to "voiceFragment",
            R.id.notification_camera to "cameraFragment",
            R.id.notification_scan to "objectDetectionFragment",
            R.id.notification_chat to "ConversationFragment",
        )
    }
}
