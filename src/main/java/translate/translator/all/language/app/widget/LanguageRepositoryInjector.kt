@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package translate.translator.all.language.app.widget

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import translate.translator.all.language.app.translator.language.LanguageRepository

class LanguageRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<LanguageRepository> {

    /**
     * Each call looks the repository up again in the Koin scope of callbacks; nothing is cached
     * here.
     */
    override operator fun invoke() = callbacks.getKoinScope().get<LanguageRepository>(qualifier = qualifier, parameters = parameters)
}
