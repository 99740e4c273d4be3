/*
 * Koin bindings that map the app's translation interfaces to concrete implementations as shared
 * singletons, plus the premium screen's view model.
 */
package translate.translator.all.language.app.di

import com.brinotix.translator.object_translation.utils.AppTranslator
import com.brinotix.translator.object_translation.utils.ObjectTranslationUiResources
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.ui.activities.premium.PremiumViewModel
import translate.translator.all.language.app.utils.AppTranslatorImpl
import translate.translator.all.language.app.utils.ObjectTranslationUiResourcesImpl

val mainModule = module {
    // get() resolves AppDatabase from the Koin container, so a module that registers it must also
    // be loaded, or the first injection of AppTranslator fails.
    single<AppTranslator> { AppTranslatorImpl(androidApplication(), get<AppDatabase>()) }
    single<ObjectTranslationUiResources> { ObjectTranslationUiResourcesImpl() }

    // A view model scoped to its owner's lifecycle.
    viewModel {
        PremiumViewModel()
    }
}
