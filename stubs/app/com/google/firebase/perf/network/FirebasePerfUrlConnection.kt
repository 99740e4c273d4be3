// Stand-in for Firebase Performance's URLConnection wrapper (firebase-perf, not served): no traces
// are recorded, the connection is handed back as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
