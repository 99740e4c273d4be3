// Stand-in for Firebase Performance's Apache HttpClient wrapper (firebase-perf, not served): no
// traces are recorded, the request goes straight through to the client.
package com.google.firebase.perf.network

import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpUriRequest

object FirebasePerfHttpClient {

    @JvmStatic
    fun execute(client: HttpClient, request: HttpUriRequest): HttpResponse = client.execute(request)
}
