// Stand-in for the Supremo ads SDK (com.avirise, not served): whether the SDK logs what it does.
package com.avirise.supremo.supremo.utils

data class LoggerConfig(val enabled: Boolean = false)
