// Stand-in for the Supremo ads SDK (com.avirise, not served): the SDK's init outcome, reported
// through Supremo.globalInitListener.
package com.avirise.supremo.supremo.model

enum class InitState {
    DONE,
    EXCEPTION,
}
