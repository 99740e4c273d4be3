// Stand-in for the Supremo ads SDK (com.avirise, not served): collects the app's ad placements and
// starts Supremo with them (which reports InitState.DONE).
package com.avirise.supremo.supremo.base

import android.content.Context
import com.avirise.supremo.supremo.model.AdUnitType
import com.avirise.supremo.supremo.model.CatchStrategy
import com.avirise.supremo.supremo.utils.LoggerConfig

class SupremoBuilder(private val context: Context) {

    private val units = mutableListOf<Supremo.AdUnit>()
    private val excluded = mutableListOf<Class<*>>()
    private var logger = LoggerConfig()

    fun setAdUnit(type: AdUnitType, key: String, catchStrategy: CatchStrategy, adUnitId: String): SupremoBuilder =
        apply { units += Supremo.AdUnit(type, key, adUnitId, catchStrategy) }

    /** A unit with the builder's default cache strategy. */
    fun setAdUnit(type: AdUnitType, key: String, adUnitId: String): SupremoBuilder =
        apply { units += Supremo.AdUnit(type, key, adUnitId, null) }

    fun setLoggerConfig(config: LoggerConfig): SupremoBuilder = apply { logger = config }

    /** App-open ads are never shown over [activityClass]. */
    fun excludeOpenAdsClass(activityClass: Class<*>): SupremoBuilder = apply { excluded += activityClass }

    fun build() {
        Supremo.start(units.toList(), logger, excluded.toList())
    }
}
