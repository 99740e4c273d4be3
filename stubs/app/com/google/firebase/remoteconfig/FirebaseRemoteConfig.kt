// Stand-in for Firebase Remote Config (firebase-config, not served): there is no config server here,
// so it serves the defaults the app sets (a map, or the <defaultsMap> xml resource) and a fetch
// succeeds with nothing new.
package com.google.firebase.remoteconfig

import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.xmlpull.v1.XmlPullParser
import stubs.support.AppContext

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** The settings last set. */
    val configSettings: FirebaseRemoteConfigSettings
        get() = settings

    /**
     * The settings are only stored, so minimumFetchIntervalInSeconds throttles nothing, whereas
     * Firebase uses it to limit how often fetches reach the server.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Replaces the defaults with [defaults] (values as their strings). */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        replaceDefaults(defaults.mapValues { (_, value) -> valueString(value) })
        return Tasks.forResult(null)
    }

    /**
     * Replaces the defaults with those of an xml resource:
     * `<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>`.
     */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void?> =
        try {
            replaceDefaults(readDefaultsXml(resourceId))
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    /** No server: succeeds with false, nothing new was activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** "1", "true", "t", "yes", "y", "on" are true; anything else, or no value, is false. */
    fun getBoolean(key: String): Boolean =
        defaults[key]?.let { it.lowercase(Locale.ROOT) in TRUE_STRINGS } ?: false

    /** The value as a string, "" when there is none. */
    fun getString(key: String): String = defaults[key] ?: ""

    private fun replaceDefaults(values: Map<String, String>) {
        defaults.clear()
        defaults.putAll(values)
    }

    private fun readDefaultsXml(resourceId: Int): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        AppContext.get().resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "entry" -> { key = null; value = null }
                        "key" -> key = parser.nextText().trim()
                        "value" -> value = parser.nextText()
                    }
                    XmlPullParser.END_TAG -> if (parser.name == "entry") {
                        val k = key
                        val v = value
                        if (k != null && v != null) values[k] = v
                    }
                }
                event = parser.next()
            }
        }
        return values
    }

    private fun valueString(value: Any): String = when (value) {
        is ByteArray -> String(value, Charsets.UTF_8)
        else -> value.toString()
    }

    companion object {
        private val TRUE_STRINGS = setOf("1", "true", "t", "yes", "y", "on")

        private val shared = FirebaseRemoteConfig()

        /**
         * This works without an initialized FirebaseApp, unlike Firebase, whose getInstance()
         * throws IllegalStateException when there is no default app.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
