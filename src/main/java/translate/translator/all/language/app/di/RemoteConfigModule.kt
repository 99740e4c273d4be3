/*
 * Registers one lazily created, shared CustomRemoteConfig with Koin.
 */
package translate.translator.all.language.app.di

import org.koin.dsl.module
import translate.translator.all.language.app.utils.CustomRemoteConfig

val remoteConfigModule = module {
    single { CustomRemoteConfig() }
}
