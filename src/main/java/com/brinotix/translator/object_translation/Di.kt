/*
 * Registers ObjectTranslation as a Koin singleton, filling both constructor arguments from the
 * container.
 */
package com.brinotix.translator.object_translation

import org.koin.dsl.module

val objectTranslationDi = module {

    single { ObjectTranslation(get(), get()) }
}
