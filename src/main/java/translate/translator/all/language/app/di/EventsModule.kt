/*
 * Koin module giving one shared FirebaseEventSender, created on first request with the Android
 * context.
 */
package translate.translator.all.language.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import translate.translator.all.language.app.utils.firebase.FirebaseEventSender

val eventsModule = module {

    single {
        FirebaseEventSender(androidContext())
    }
}
