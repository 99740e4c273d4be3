// Stand-in (ours, test scope) for a part of the Android host: Android's own legacy Apache HTTP client
// (the platform's org.apache.http.legacy library) routes DefaultHttpClient requests through the
// system's default ProxySelector and opens HTTPS through HttpsURLConnection's default socket factory.
// Robolectric's android-all holds the platform's SSLSocketFactory but not the client, which comes from
// Apache's own 4.x and does neither; this shadow gives that client the platform's two defaults
// (robolectric.properties registers it).
package stubs.host

import org.apache.http.conn.ClientConnectionManager
import org.apache.http.conn.routing.HttpRoutePlanner
import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.conn.ssl.SSLSocketFactory
import org.apache.http.impl.client.AbstractHttpClient
import org.apache.http.impl.conn.BasicClientConnectionManager
import org.apache.http.impl.conn.ProxySelectorRoutePlanner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Suppress("DEPRECATION")
@Implements(value = AbstractHttpClient::class, isInAndroidSdk = false)
class ShadowAbstractHttpClient {

    @RealObject
    private lateinit var client: AbstractHttpClient

    /**
     * Unlike Apache's AbstractHttpClient, this ignores any connection manager factory named in the
     * client's parameters and always builds a single-connection BasicClientConnectionManager.
     */
    @Implementation
    protected fun createClientConnectionManager(): ClientConnectionManager {
        val registry = SchemeRegistry()
        registry.register(Scheme("http", 80, PlainSocketFactory.getSocketFactory()))
        registry.register(Scheme("https", SSLSocketFactory.getSocketFactory(), 443))
        return BasicClientConnectionManager(registry)
    }

    /** A null selector makes the planner ask ProxySelector.getDefault() on each request. */
    @Implementation
    protected fun createHttpRoutePlanner(): HttpRoutePlanner =
        ProxySelectorRoutePlanner(client.connectionManager.schemeRegistry, null)
}
