/*
 * Koin module giving one shared LanguageRepository, created on first request with the Android
 * context.
 */
package translate.translator.all.language.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import translate.translator.all.language.app.translator.language.LanguageRepository

val languageModule = module {

    single {
        LanguageRepository(androidContext())
    }
}
