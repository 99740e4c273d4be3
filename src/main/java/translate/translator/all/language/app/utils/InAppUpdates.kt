/*
 * Chooses between a flexible and an immediate Play in-app update based on a remote config value,
 * then checks for that update and starts its flow. init stores the activity, creates the
 * AppUpdateManager and fetches the config. Its completion callback picks the flow and saves the
 * chosen type in actualUpdateType. The flexible path registers listener, which on DOWNLOADED
 * unregisters itself and calls completeUpdate. onResume works only after init has run; it finishes
 * a download that ended while the app was away, or restarts a flow still in progress using the
 * saved type.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import translate.translator.all.language.app.R

/**
 * Remote config key whose string value selects the update flow in init and in onResume.
 */
private const val REMOTE_CONFIG_KEY = "in_app_update_type"

/**
 * The two accepted config values; any other value only logs "Config params invalid" and starts no
 * flow.
 */
private const val FLEXIBLE = "flexible"

private const val IMMEDIATE = "immediate"

/**
 * The request code passed to startUpdateFlowForResult, so the activity's result callback can tell
 * the flexible flow from the immediate one.
 */
const val FLEXIBLE_UPDATE_REQUEST_CODE = 1003

const val IMMEDIATE_UPDATE_REQUEST_CODE = 1004

class InAppUpdates {

    companion object {
        // Makes init run only once per process.
        var singleStart: Boolean = false
    }

    private lateinit var activity: Activity
    private lateinit var appUpdateManager: AppUpdateManager
    private val TAG = "InAppUpdates"
    /**
     * Stays FLEXIBLE if the fetch has not finished or failed, and onResume then resumes a flexible
     * flow.
     */
    private var actualUpdateType = FLEXIBLE
    private val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings = remoteConfigSettings {
        // Within one hour of a successful fetch, fetchAndActivate reuses cached values instead of
        // contacting the server.
        minimumFetchIntervalInSeconds = 3600
    }

    /**
     * Registered just before a flexible flow starts; the DOWNLOADED state hands off to
     * onUpdateDownloaded.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            val bytesDownloaded = state.bytesDownloaded()
            val totalBytesToDownload = state.totalBytesToDownload()
        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded()
        }
    }

    /**
     * Must run before onResume can do anything. Settings and defaults are applied before
     * fetchAndActivate so the fetch uses the one-hour interval and has fallback values.
     */
    fun init(activity: Activity) {
        if (singleStart) return
        singleStart = true
        this.activity = activity
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    actualUpdateType = firebaseRemoteConfig.getString(REMOTE_CONFIG_KEY)
                    Log.d(TAG, "Config params: $actualUpdateType")

                    when (actualUpdateType) {
                        FLEXIBLE -> {
                            checkForFlexibleInappUpdate()
                        }
                        IMMEDIATE -> {
                            checkForImmediateAppUpdate()
                        }
                        else -> {
                            Log.e(TAG, "Config params invalid")
                        }
                    }
                } else {
                    Log.e(TAG, "Config params update failed")
                }
            }
    }

    private fun onUpdateDownloaded() {
        // Unregistering first stops further install state events from reaching this instance once
        // the download is done.
        appUpdateManager.unregisterListener(listener)
        showDialogForCompleteUpdate()
    }

    private fun showDialogForCompleteUpdate() {
        // completeUpdate restarts the app to install the update, so it is skipped while the
        // activity is finishing.
        if (activity.isFinishing) return
        appUpdateManager.completeUpdate()
    }

    private fun checkForFlexibleInappUpdate() {
        Log.d(TAG, "checkForFlexibleInappUpdate")
        // The catch covers only the synchronous request and listener setup. Exceptions thrown
        // later inside the callbacks are not caught here.
        runCatching {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener {
                val isUpdateAvailable = (it.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE)
                val isUpdateAllowed = it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

                if (isUpdateAvailable && isUpdateAllowed) {
                    appUpdateManager.registerListener(listener)
                    appUpdateManager.startUpdateFlowForResult(
                        it,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        FLEXIBLE_UPDATE_REQUEST_CODE
                    )
                }
            }.addOnFailureListener {
                Log.d(TAG, "checkForImmediateAppUpdate error ${it.toString()}")
            }
        }
    }

    /**
     * No listener is registered here, because Play's own screen drives the immediate flow through
     * to install.
     */
    private fun checkForImmediateAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            val isUpdateAvailable = (it.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE)
            val isUpdateAllowed = it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            if (isUpdateAvailable && isUpdateAllowed) {
                appUpdateManager.startUpdateFlowForResult(
                    it,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    IMMEDIATE_UPDATE_REQUEST_CODE
                )
            }
        }.addOnFailureListener {
            Log.d(TAG, "checkForImmediateAppUpdate error ${it.toString()}")
        }
    }

    fun onResume() {
        // Guards the case where init returned early on this instance, leaving the lateinit manager
        // unset.
        if (this::appUpdateManager.isInitialized) {
            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    Log.e(TAG, appUpdateInfo.updateAvailability().toString())

                    when {
                        // The download finished while the app was in the background, so
                        // installation is completed now.
                        appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                            Log.e(TAG, "InstallStatus.DOWNLOADED")
                            onUpdateDownloaded()
                        }
                        // A flow started by this app is still running, such as an immediate update
                        // interrupted by leaving the app, so it is started again with the saved
                        // type.
                        appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            Log.e(TAG, "UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")

                            when (actualUpdateType) {
                                FLEXIBLE -> {
                                    appUpdateManager.registerListener(listener)
                                    appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        activity,
                                        FLEXIBLE_UPDATE_REQUEST_CODE
                                    )
                                }

                                IMMEDIATE -> {
                                    appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        activity,
                                        IMMEDIATE_UPDATE_REQUEST_CODE
                                    )
                                }
                                else -> {
                                    Log.e(TAG, "Config params invalid")
                                }
                            }
                        }
                    }
                }
        }
    }
}
