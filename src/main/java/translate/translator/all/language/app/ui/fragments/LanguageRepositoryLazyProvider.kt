/*
 * Resolves a LanguageRepository from the Koin scope of the given component on each call, passing
 * through the optional qualifier and parameters, and keeps no cached instance. The file-level
 * opt-in is needed because getKoinScope is internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package translate.translator.all.language.app.ui.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import translate.translator.all.language.app.translator.language.LanguageRepository

class LanguageRepositoryLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LanguageRepository {

    override fun invoke(): LanguageRepository {
        return callbacks.getKoinScope().get<LanguageRepository>(qualifier, parameters)
    }
}
