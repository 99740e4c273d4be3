/*
 * Application class that wires up the app's services at startup, in a fixed order, and keeps the
 * shared premium flag. onCreate sets up theme, Firebase, messaging and rating, then starts Koin
 * before the injected fields are used. It then fetches remote config and finishes with billing.
 * Premium state flows one way: the billing callback writes a Prem row, and a database observer
 * pushes each value to Supremo and to the static isPremium flag.
 */
package translate.translator.all.language.app

import android.os.StrictMode
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.brinotix.translator.object_translation.objectTranslationDi
import com.avirise.badges.IconBadgeNumManager
import com.avirise.messaging.AviriseMessaging
import com.avirise.supremo.supremo.base.Supremo
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.di.databaseModule
import translate.translator.all.language.app.di.eventsModule
import translate.translator.all.language.app.di.languageModule
import translate.translator.all.language.app.di.mainModule
import translate.translator.all.language.app.di.remoteConfigModule
import translate.translator.all.language.app.utils.CustomRemoteConfig
import translate.translator.all.language.app.utils.SupremoInit
import translate.translator.all.language.app.utils.firebase.FirebaseEventSender
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.utils.rateus.RateUsHandler
import translate.translator.all.language.app.widget.TranslateWidgetService
import translator.billing.BillingHelper

class App : MultiDexApplication() {
    /**
     * Koin injection is lazy, so these fields resolve on first access, which must come after
     * startKoin in onCreate.
     */
    val firebaseEventSender by inject<FirebaseEventSender>()

    val customRemoteConfig by inject<CustomRemoteConfig>()

    val database by inject<AppDatabase>()

    override fun onCreate() {
        super.onCreate()

        Supremo.setAppId("YOUR_SUPREMO_APP_ID")

        DarkLightTheme.getMode(this)

        FirebaseApp.initializeApp(this)
        AviriseMessaging.getInstance(this).init(getString(R.string.push_messaging_id))

        RateUsHandler.init(this)

        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    databaseModule,
                    eventsModule,
                    languageModule,
                    remoteConfigModule,
                    mainModule,
                    objectTranslationDi
                )
            )
        }

        TranslateWidgetService.stopService(this)

        // First read of an injected field, so it has to stay below startKoin.
        customRemoteConfig.fetch()

        MultiDex.install(this)
        // Reading App.instance before this line runs throws UninitializedPropertyAccessException.
        instance = this
        // A builder with nothing enabled gives a policy with no detections, and setVmPolicy
        // replaces any VM policy set earlier.
        val policy = StrictMode.VmPolicy.Builder().build()

        StrictMode.setVmPolicy(policy)

//        clearNotificationsCount
        IconBadgeNumManager.clearNotificationsCount()

        SupremoInit(this).initUnits()

        initBilling()
    }

    /**
     * Held only until the subscription callback closes the client and clears it.
     */
    private var billingHelper: BillingHelper? = null

    private fun initBilling() {
        CoroutineScope(Dispatchers.IO).launch {
            // A missing row is treated as a default Prem(), and the collector keeps running, so
            // every database change updates Supremo and isPremium.
            database.premDao().getPremFlow().map {
                it ?: Prem()
            }.flowOn(Dispatchers.IO).collect {
                Supremo.setPrem(!it.prIdNeeded)
                isPremium = !it.prIdNeeded
            }
        }

        billingHelper = BillingHelper(
            context = applicationContext,
            inappKeyList = BillingProducts.INAPP,
            subKeyList = BillingProducts.SUBSCRIPTIONS,
            { isSubscribed ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Stores the inverse of isSubscribed; the observer in initBilling then derives
                    // isPremium from this row rather than from the callback.
                    database.premDao().updatePrem(Prem(prIdNeeded = !isSubscribed))
                    Supremo.setPrem(isSubscribed)
                    // After a result is stored, the billing connection is closed and the helper
                    // reference dropped.
                    billingHelper?.endClientConnection()
                    billingHelper = null
                }
            }
        )
    }

    companion object {
        lateinit var instance: App

        /**
         * Renames the JVM getter so it doesn't clash with the isPremium() function below, which
         * compiles to the same signature.
         */
        @get:JvmName("isPremiumValue")
        var isPremium = false
            private set

        fun isPremium() = isPremium

    }
}
