/*
 * Translates text over HTTP by trying up to three endpoints in turn, and for single words also
 * fetches dictionary entries. translateByDirectRequest posts to the first endpoint and reads a
 * JSON object; on an empty result or any exception it hands the original text to
 * translateByApiRequest, which reads a nested JSON array through parseTranslateJson and, if that
 * fails, falls back to alternativeTranslateByMyMemoryTranslator, which returns an empty string
 * when it fails too. translateWithDict adds getDict, whose nested-array reply is flattened by the
 * recursive JSONArray.toMap into word-to-translations lists. The object keeps no state between
 * calls; every request opens its own connection and blocks the calling thread.
 */
package translate.translator.all.language.app.translator.text

import android.text.Html
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.apache.commons.codec.binary.Base64
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.CoreConnectionPNames
import org.apache.http.params.CoreProtocolPNames
import org.apache.http.params.HttpParams
import org.apache.http.params.HttpProtocolParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LangJsonParser {

    /**
     * URL format templates are kept Base64-encoded and decoded only when a request is built; each
     * is filled by String.format with three arguments, in the order the calling method passes
     * them.
     */
    private const val TRANSLATE_BASE_64_KEY = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlLmNvbS90cmFuc2xhdGVfYS90P2NsaWVudD1hdCZzYz0xJnY9Mi4wJnNsPSVzJnRsPSVzJmhsPW5sJmllPVVURi04Jm9lPVVURi04JnRleHQ9JXM="
    private const val TRANSLATE_API_BASE_64_KEY = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9dCZxPSVz"
    private const val MEMORY_TRANSLATE_API_BASE_64_KEY = "aHR0cDovL215bWVtb3J5LnRyYW5zbGF0ZWQubmV0L2FwaS9nZXQ/cT0lcyZsYW5ncGFpcj0lc3wlcw=="
    private const val DICT_TRANSLATE_API_BASE = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9YmQmcT0lcw=="
    /**
     * Takes element 0 of the top-level array as the list of sentence arrays and joins the first
     * item of each, with no separator. For example, [[["Hallo","Hello"],["Welt","World"]]] gives
     * "HalloWelt".
     */
    private fun parseTranslateJson( json: String): String {
        val jArray: JSONArray? = try {
            JSONArray(json).get(0) as JSONArray
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }

        val builder = StringBuilder()
        for (i in 0 until jArray!!.length()) {
            try {
                val sentence = jArray[i] as JSONArray
                builder.append(sentence[0].toString())
            } catch (e: JSONException) {
                // A sentence that raises JSONException is skipped, and the remaining sentences are
                // still joined.
                e.printStackTrace()
            }
        }
        return builder.toString()
    }

    /**
     * A dictionary is requested only when the input has no space, so "apple" triggers both
     * requests while "red apple" yields an empty map. The dictionary call runs first, and the
     * translation call starts only after it returns.
     */
    fun translateWithDict(textToTranslate : String, languageCodeFrom : String, languageCodeTo : String) : Pair<String,Map<String,List<String>>>{
        val dict = if (!textToTranslate.contains(" ")){
              getDict(languageCodeFrom, languageCodeTo, textToTranslate)
        }else{
             mapOf()
        }

        val translate = translateByDirectRequest(textToTranslate, languageCodeFrom, languageCodeTo)
        return Pair(translate,dict)
    }

     /**
      * Returns "" for empty input without any network call. Otherwise the result comes from the
      * first endpoint or, failing that, from the fallback chain.
      */
     fun translateByDirectRequest(
        textToTranslate: String,
        languageCodeFrom : String,
        languageCodeTo : String
    ): String {
        Log.d("NetCallLog_ZVVVV","translateByDirectRequest: $textToTranslate $languageCodeFrom $languageCodeTo")
        if (textToTranslate.isEmpty()) {
            return ""
        }
        // Only the first character is lowercased, so "Hello World" is sent as "hello World". The
        // fallbacks receive the unmodified text.
        var finalText = textToTranslate.replaceFirstChar { it.lowercaseChar() }
        try {
            finalText = URLEncoder.encode(finalText, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // The decoded template is filled with source code, target code and encoded text, in that
        // order.
        val url = String.format(
            base64StringDecode(getStringBytes(TRANSLATE_BASE_64_KEY)),
            languageCodeFrom,
            languageCodeTo,
            finalText
        )


        // Every exception inside this block, whether from the network or JSON parsing, ends in the
        // catch below and moves on to translateByApiRequest.
        try {
            val httpclient: HttpClient = DefaultHttpClient()
            // set timeouts to 10 seconds
            val httpParameters: HttpParams = httpclient.params
            // Set the timeout in milliseconds until a connection is established.
            val timeoutConnection = 10000
            httpParameters.setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection
            )
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            val timeoutSocket = 10000
            httpParameters.setParameter(
                CoreConnectionPNames.SO_TIMEOUT,
                timeoutSocket
            )
            httpParameters.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8")
            HttpProtocolParams.setUserAgent(
                httpParameters,
                "AndroidTranslate/2.5.3 2.5.3 (gzip)"
            )
            // All parameters travel in the URL query; the POST carries no body.
            val request = HttpPost(url)
            val response = FirebasePerfHttpClient.execute(httpclient, request)
            val `in` = BufferedReader(
                InputStreamReader(
                    response.entity.content, StandardCharsets.UTF_8
                ), 8
            )
            // Only the first line of the body is read, so the whole JSON object must arrive on
            // that line.
            val bytes = `in`.readLine()
            Log.d("NetCallLog_Z", "read line -------------->1 $url")
            if (bytes != null && bytes.isNotEmpty()) {
                Log.d("NetCallLog_Z", "read line -------------->2 $bytes")
                val jObject = JSONObject(bytes)
                Log.d("NetCallLog_Z", "read line --------------> $jObject")
                val finalAnswer = StringBuilder()
                // getJSONArray throws when the key is missing, so a response without "sentences"
                // lands in the catch block and uses the fallback.
                if (jObject.getJSONArray("sentences") != null) {
                    val countSentence = jObject.getJSONArray("sentences").length()
                    for (q in 0 until countSentence) {
                        // Sentences without "trans" are skipped, and translations are concatenated
                        // without separators.
                        if (jObject.getJSONArray("sentences").getJSONObject(q)
                                .has("trans")
                        ) {
                            finalAnswer.append(
                                jObject.getJSONArray("sentences")
                                    .getJSONObject(q).getString("trans")
                            )
                        }
                    }
                    // Dictionary terms follow a "\n\n###dict" marker, each on its own line. A term
                    // is dropped if it already appears, case-insensitively, anywhere in the text
                    // built so far, marker included. With "Hund" built and terms ["hund","Rüde"],
                    // only "Rüde\n" is added.
                    if (jObject.has("dict")) {
                        finalAnswer.append("\n\n###dict")
                        val dictCount = jObject.getJSONArray("dict").length()
                        for (p in 0 until dictCount) {
                            val termsCount = jObject.getJSONArray("dict").getJSONObject(p)
                                .getJSONArray("terms").length()
                            for (u in 0 until termsCount) {
                                val terms = jObject.getJSONArray("dict").getJSONObject(p)
                                    .getJSONArray("terms").getString(u)
                                if (!finalAnswer.toString().lowercase(Locale.getDefault()).contains(
                                        terms.lowercase(
                                            Locale.getDefault()
                                        )
                                    )
                                ) {
                                    finalAnswer.append(terms).append("\n")
                                }
                            }
                        }
                    }
                }
                // Empty means no sentence had "trans" and no dict term was added, so the second
                // endpoint is tried.
                if (finalAnswer.isEmpty()) {

                    return translateByApiRequest(languageCodeFrom,languageCodeTo,textToTranslate)

                }else{
                    return finalAnswer.toString()
                }

            } else {
                // A null or empty first line also leads to the second endpoint.
                Log.d("NetCallLog_Z", "read line -------------->3 $textToTranslate!!$languageCodeFrom!!!$languageCodeTo!!!")
                return translateByApiRequest(languageCodeFrom,languageCodeTo,textToTranslate)

            }
        } catch (e: Exception) {
            Log.d("NetCallLog_Z", "read line -------------->3.1 $textToTranslate!!$languageCodeFrom!!!$languageCodeTo!!!")
            return translateByApiRequest(languageCodeFrom,languageCodeTo,textToTranslate)
        }
    }

    /**
     * Its parameters are ordered from, to, text, unlike the public methods. Any exception,
     * including one thrown from parseTranslateJson, passes the text on to the third endpoint.
     */
    private  fun translateByApiRequest(
        languageCodeFrom: String,
        languageCodeTo: String,
        textToTranslate: String
    ): String {
        try {
            val url2 = String.format(
                base64StringDecode(getStringBytes(TRANSLATE_API_BASE_64_KEY)),
                languageCodeFrom,
                languageCodeTo, URLEncoder.encode(textToTranslate, "UTF-8")
            )
            Log.d("NetCallLog_Z", "read line --------------0.1 $url2")
            val obj2 = URL(url2)
            val con2 = FirebasePerfUrlConnection.instrument(obj2.openConnection()) as URLConnection
            con2.setRequestProperty("User-Agent", "Mozilla/5.0")
            val `in` = BufferedReader(
                InputStreamReader(
                    con2
                        .getInputStream(), "UTF-8"
                )
            )
            var inputLine: String?
            val sb = StringBuilder()
            while (true) {
                inputLine = `in`.readLine()
                Log.d("CheckWorkTranslator", "readLine string: $inputLine")
                Log.d("NetCallLog_Z", "read line --------------6 $inputLine")
                if (inputLine == null) break
                // Lines are joined without separators before the body is parsed as one JSON
                // string.
                sb.append(inputLine)
            }
            `in`.close()
            return parseTranslateJson( sb.toString())

        } catch (e: Exception) {
            Log.d("NetCallLog_Z", "read line --------------7 ")
            return alternativeTranslateByMyMemoryTranslator(
                textToTranslate,
                languageCodeFrom,
                languageCodeTo
            )
        }
    }

    /**
     * Pulls the translation out by string search instead of JSON parsing and returns "" when the
     * key is absent or any exception occurs.
     */
    private  fun alternativeTranslateByMyMemoryTranslator(
        text: String,
        languageCodeFrom : String,
        languageCodeTo : String
    ): String {
        var translatedText = ""
        Log.d("NetCallLog_Z", "read line --------------8 $languageCodeFrom$languageCodeTo")

        try {
            var textlower = text
            // Text without spaces is lowercased whole; text containing a space keeps its case.
            if (text.split(" ").size == 1) textlower = text.lowercase(Locale.getDefault())
            // This template takes the encoded text first, then the source and target codes.
            val url3 = String.format(
                base64StringDecode(getStringBytes(MEMORY_TRANSLATE_API_BASE_64_KEY)),
                URLEncoder.encode(textlower, "UTF-8"), languageCodeFrom, languageCodeTo
            )
            val connection = FirebasePerfUrlConnection.instrument(URL(url3).openConnection())
                    as URLConnection
            connection.addRequestProperty(
                "User-Agent",
                "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)"
            )
            val `is` = connection.getInputStream()
            val rd = BufferedReader(InputStreamReader(`is`, "UTF-8"))
            var str: String?
            val response = StringBuilder(100000)
            while (true) {
                str = rd.readLine()
                Log.d("NetCallLog_Z", "read line --------------9 $str")
                if (str == null) break
                response.append(str)
            }
            rd.close()
            // The offset 18 is the length of "translatedText":" (quote, 14 letters, quote, colon,
            // quote), and the end is the first "," in the response. So
            // ..."translatedText":"Hallo","x"... yields Hallo. Html.fromHtml and unescapeXml then
            // turn entities back into characters.
            if (response.length > 0 && response.toString().contains("\"translatedText\":\"")) {
                translatedText = StringEscapeUtils.unescapeXml(
                    Html.fromHtml(
                        response
                            .substring(
                                response.indexOf("\"translatedText\":\"") + 18,
                                response.indexOf("\",\"")
                            )
                    ).toString()
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return translatedText
    }

    /**
     * Any failure, whether network, encoding or a top-level body that is not a JSON array, gives
     * an empty map, so translateWithDict still returns a translation.
     */
    private fun getDict(
        languageCodeFrom: String,
        languageCodeTo: String,
        textToTranslate: String
    ): Map<String, List<String>> {
        try {
        val url = String.format(
            base64StringDecode(getStringBytes(DICT_TRANSLATE_API_BASE)),
            (languageCodeFrom),
            (languageCodeTo),
            URLEncoder.encode(textToTranslate, "UTF-8")
        )
        Log.d("DICT_Log", "url $url")
        val obj = URL(url)
        val con = FirebasePerfUrlConnection.instrument(obj.openConnection()) as URLConnection
        con.setRequestProperty("User-Agent", "Mozilla/5.0")
        val `in` = BufferedReader(
            InputStreamReader(
                con.getInputStream(), "UTF-8"
            )
        )
        var inputLine: String?
        val sb = StringBuilder()
        while (`in`.readLine().also { inputLine = it } != null) {
            sb.append(inputLine)
        }
        `in`.close()
        return parseStringArrayToList(sb.toString())
        } catch (e: java.lang.Exception) {
            return mapOf()
        }
    }
    /**
     * Base64-decodes the bytes and reads the result as UTF-8 text.
     */
    private fun base64StringDecode(byteArray:ByteArray):String{
        return Base64.decodeBase64(byteArray).convertToString()
    }
    private fun getStringBytes(string: String):ByteArray{
        return string.toByteArray()
    }

    /**
     * Malformed UTF-8 sequences are replaced rather than thrown, following the standard charset
     * decoding.
     */
    fun ByteArray.convertToString():String{
        return this.toString(Charsets.UTF_8)
    }


    private  fun parseStringArrayToList(data: String): Map<String, List<String>> {
        val jsonArray = JSONArray(data)
        return jsonArray.toMap()
    }

    /**
     * Walks the array recursively. An element whose text starts with "[[" is recursed into, and
     * that result is returned at once, dropping anything collected so far. An element containing a
     * ["text",[ prefix is read as [word, list, details]. Elements that raise JSONException, such
     * as one with no index 2, are skipped.
     */
    private fun JSONArray.toMap(): Map<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()
        for (i in 0 until this.length()) {
            try {
                val value = this[i].toString()
                if (value.startsWith("[[")) {
                    return JSONArray(this[i].toString()).toMap()
                }
                val pattern = "\\[\".*?\",\\[".toRegex()
                val found = pattern.find(value)
                if (found != null) {
                    val item = JSONArray(this[i].toString())
                    val text = item[0]
                    val ignors = JSONArray(item[1].toString())
                    // When details exist, they are flattened recursively and only the words named
                    // in the list are kept. For ["noun",["Hund"],[["Hund",["dog","hound"],null]]]
                    // the result is Hund → [dog, hound], and the outer "noun" is not used as a
                    // key.
                    if (item[2].toString() != "null"){
                        val transMap = JSONArray(item[2].toString()).toMap()
                        for (p in 0 until ignors.length()){
                            val str = ignors[p].toString()
                            val transStr = transMap[str]
                            if (transStr != null) {
                                map[(ignors[p].toString())] = transMap[ignors[p].toString()]!!
                            }
                        }
                    }else{
                        // With null details, the word maps directly to its list as strings. For
                        // example, ["Hund",["dog","hound"],null] gives Hund → [dog, hound]. A
                        // later element with the same word overwrites the earlier entry.
                        val trans = JSONArray(ignors.toString())
                        val transList = mutableListOf<String>()
                        for (p in 0 until trans.length()){
                            transList.add(trans[p].toString())
                        }
                        map[text.toString()] = transList
                    }
                }

            } catch (e: JSONException) {

            }
        }
        return map
    }
}
