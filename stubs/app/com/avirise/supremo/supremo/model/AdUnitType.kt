// Stand-in for the Supremo ads SDK (com.avirise, not served): the kinds of ad unit an app registers.
package com.avirise.supremo.supremo.model

enum class AdUnitType {
    INTERSTITIAL,
    REWARD_INTER,
    BANNER,
    NATIVE,
    OPEN,
}
