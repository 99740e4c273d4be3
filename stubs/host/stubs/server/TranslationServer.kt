// Stand-in (ours, test scope) for the translation web API that LangJsonParser calls: a MockServer on
// 127.0.0.1 that this JVM uses as its HTTP and HTTPS proxy, intercepting TLS with MockServer's own CA
// (which start() makes the JVM trust). Each answer is computed from the request's text and language
// pair with the glossary (stubs.glossary.Glossary), in the reply format the request asks for.
package stubs.server

import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.mockserver.configuration.Configuration
import org.mockserver.integration.ClientAndServer
import org.mockserver.logging.MockServerLogger
import org.mockserver.model.HttpRequest
import org.mockserver.model.HttpRequest.request
import org.mockserver.model.HttpResponse
import org.mockserver.model.HttpResponse.response
import org.mockserver.model.MediaType
import org.mockserver.socket.tls.KeyStoreFactory
import stubs.glossary.Glossary

object TranslationServer {

    private const val HOST = "127.0.0.1"
    private val SCHEMES = listOf("http", "https")

    /**
     * Netty's ALPN probe fails on the Conscrypt engine that Robolectric's sandbox prefers and logs a
     * harmless stack trace; the server then speaks HTTP/1.1. Held here so the level sticks.
     */
    private val alpnProbeLog = Logger.getLogger("shaded_package.io.netty.handler.ssl.JdkAlpnSslUtils")

    private var server: ClientAndServer? = null
    private var previousSocketFactory: SSLSocketFactory? = null

    /**
     * When true, the translation API (the direct POST and the `dt=t` requests) answers 429 Too Many
     * Requests, as when rate-limited.
     */
    @Volatile
    var refuseTranslationApi = false

    /** When true, only the direct POST answers 429, so the app falls back to the `dt=t` request. */
    @Volatile
    var refuseDirectRequest = false

    /**
     * Starts the server on a free port of 127.0.0.1 and makes this JVM reach the web through it:
     * the proxy system properties, and HTTPS connections trusting MockServer's CA.
     */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        val configuration = Configuration.configuration()
            .localBoundIP(HOST)
            .logLevel("WARN")
            .attemptToProxyIfNoMatchingExpectation(false)
        val started = ClientAndServer.startClientAndServer(configuration, 0)
        started.`when`(request()).respond { answer(it) }
        server = started
        alpnProbeLog.level = Level.OFF

        val port = started.localPort.toString()
        SCHEMES.forEach { scheme ->
            System.setProperty("$scheme.proxyHost", HOST)
            System.setProperty("$scheme.proxyPort", port)
        }
        previousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        val trusting = KeyStoreFactory(configuration, MockServerLogger()).sslContext()
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.socketFactory)
    }

    /** Stops the server and gives the JVM back its direct connections and default trust. */
    @JvmStatic
    @Synchronized
    fun stop() {
        val running = server ?: return
        server = null
        SCHEMES.forEach { scheme ->
            System.clearProperty("$scheme.proxyHost")
            System.clearProperty("$scheme.proxyPort")
        }
        previousSocketFactory?.let { HttpsURLConnection.setDefaultSSLSocketFactory(it) }
        refuseTranslationApi = false
        refuseDirectRequest = false
        running.stop()
    }

    /**
     * Routes on the query, by the public APIs' conventions: `q` + `langpair=from|to` is a MyMemory
     * lookup; `q`, `sl`, `tl` with the data types `dt` is the translate API, `dt=t` asking for the
     * translation and `dt=bd` for the dictionary; a POST with `text`, `sl`, `tl` is the direct
     * request, answered with sentences and dictionary terms. Anything else is not found.
     */
    private fun answer(request: HttpRequest): HttpResponse {
        val direct = request.method.value == "POST"
        val text = request.getFirstQueryStringParameter(if (direct) "text" else "q")
        val langPair = request.getFirstQueryStringParameter("langpair").split('|')
        val from = request.getFirstQueryStringParameter("sl")
        val to = request.getFirstQueryStringParameter("tl")
        val dataTypes = request.queryStringParameters?.getValues("dt").orEmpty()
        return when {
            text.isEmpty() -> response().withStatusCode(404)
            // match is always 1 here, whereas MyMemory reports how closely its translation memory
            // matched the text.
            langPair.size == 2 -> json(
                // MyMemory's shape: {"responseData":{"translatedText":"...","match":1},...}
                "{\"responseData\":{\"translatedText\":${quote(Glossary.translate(text, langPair[0], langPair[1]))}," +
                    "\"match\":1},\"responseStatus\":200}"
            )
            (direct || "t" in dataTypes) && refuseTranslationApi -> response().withStatusCode(429)
            direct && refuseDirectRequest -> response().withStatusCode(429)
            direct -> json(sentences(text, from, to))
            "bd" in dataTypes -> json(quote(dictionary(text, from, to)))
            // The translation as sentence segments [translated, original, ...], then the source language.
            "t" in dataTypes -> json(quote(list(list(list(Glossary.translate(text, from, to), text, null, null, 1)), null, from)))
            else -> response().withStatusCode(404)
        }
    }

    /**
     * The dictionary reply: [null, [entry], sl] with one entry [heading, [translations], null, word, 1]
     * when the glossary knows the word, else [null, null, sl]. The glossary has no parts of speech, so
     * the entry's heading (a part of speech in the real API) is the word looked up.
     */
    private fun dictionary(word: String, from: String, to: String): List<Any?> {
        val translations = Glossary.dictionary(word, from, to)
        val entries = if (translations.isEmpty()) null else list(list(word, translations, null, word, 1))
        return list(null, entries, from)
    }

    /**
     * The direct request's reply, one line: {"sentences":[{"trans":...,"orig":...}],"dict":[{"pos":...,
     * "terms":[...]}],"src":sl}. Only a single word the glossary knows gets the dict part, its entry
     * headed by the word as in [dictionary].
     */
    private fun sentences(text: String, from: String, to: String): String {
        // The whole text is one sentence entry here, where the real API answers with a segment per
        // sentence.
        val sentence = "{\"trans\":${quote(Glossary.translate(text, from, to))},\"orig\":${quote(text)}}"
        val terms = if (text.any { it.isWhitespace() }) emptyList() else Glossary.dictionary(text, from, to)
        val dict = if (terms.isEmpty()) "" else ",\"dict\":[{\"pos\":${quote(text)},\"terms\":${quote(terms)}}]"
        // src echoes sl as sent, where the real API names the language it detected when sl is
        // auto.
        return "{\"sentences\":[$sentence]$dict,\"src\":${quote(from)}}"
    }

    private fun list(vararg items: Any?): List<Any?> = items.toList()

    private fun json(body: String): HttpResponse = response().withBody(body, MediaType.APPLICATION_JSON_UTF_8)

    /** [value] (a string, number, null or list of those) written as JSON. */
    private fun quote(value: Any?): String = when (value) {
        null -> "null"
        is Number -> value.toString()
        is List<*> -> value.joinToString(",", "[", "]") { quote(it) }
        else -> buildString {
            append('"')
            value.toString().forEach { c ->
                when {
                    c == '"' || c == '\\' -> append('\\').append(c)
                    c < ' ' -> append(String.format("\\u%04x", c.code))
                    else -> append(c)
                }
            }
            append('"')
        }
    }
}
