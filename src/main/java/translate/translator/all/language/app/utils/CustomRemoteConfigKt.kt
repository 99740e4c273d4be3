@file:JvmName("CustomRemoteConfigKt")

package translate.translator.all.language.app.utils

/**
 * Remote Config key with no default value registered, so it reads as false until fetched.
 */
const val RC_SHOW_ONBOARD_PAYWALL = "show_onboarding_paywall"
