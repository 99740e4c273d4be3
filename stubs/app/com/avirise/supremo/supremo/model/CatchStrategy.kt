// Stand-in for the Supremo ads SDK (com.avirise, not served): how a unit caches loaded ads.
package com.avirise.supremo.supremo.model

enum class CatchStrategy {
    NONE,
}
