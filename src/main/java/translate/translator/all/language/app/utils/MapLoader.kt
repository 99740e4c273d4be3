/*
 * Chooses the flag image for a translation language. The language code is looked up in a fixed
 * language-to-country table, and the country code is passed to FlagKit to get a drawable. The
 * result is set on the given ImageView, with a placeholder drawable when no flag can be produced.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.widget.ImageView
import com.translator.flagkit.FlagKit
import translate.translator.all.language.app.R

object MapLoader {

    /**
     * Keys are language codes matched exactly and case-sensitively, so "zh-CN" matches but "zh-cn"
     * does not. Values are lowercase country codes for FlagKit, and several languages share one
     * country: "hi", "kn" and "te" all give "in". Where mapOf sees a key twice, the later pair
     * wins. The repeated keys here carry the same value, so lookups are unchanged.
     */
    private val countryLangMap : Map<String,String> = mapOf(
        "ru" to "ru",
        "en" to "us",
        "zu" to "za",
        "af" to "za",
        "sq" to "al",
        "am" to "et",
        "ar" to "sa",
        "hy" to "am",
        "az" to "az",
        "be" to "by",
        "bn" to "bd",
        "bs" to "ba",
        "bg" to "bg",
        "ceb" to "ph",
        "hr" to "hr",
        "cs" to "cz",
        "da" to "dk",
        "nl" to "nl",
        "fi" to "fi",
        "et" to "ee",
        "fr" to "fr",
        "ka" to "ge",
        "el" to "gr",
        "hi" to "in",
        "hu" to "hu",
        "is" to "is",
        "ig" to "ng",
        "id" to "id",
        "ga" to "ie",
        "it" to "it",
        "ja" to "jp",
        "kn" to "in",
        "jw" to "id",
        "kk" to "kz",
        "km" to "kh",
        "ko" to "kr",
        "lo" to "la",
        "la" to "va",
        "lv" to "lv",
        "lt" to "lt",
        "lb" to "lu",
        "mk" to "mk",
        "mg" to "mg",
        "ms" to "my",
        "mt" to "mt",
        "mi" to "nz",
        "mn" to "mn",
        "my" to "mm",
        "ne" to "np",
        "no" to "no",
        "ps" to "af",
        "fa" to "ir",
        "pl" to "pl",
        "pt" to "pt",
        "ro" to "ro",
        "sm" to "ws",
        "sr" to "rs",
        "st" to "za",
        "sn" to "zw",
        "sd" to "pk",
        "si" to "lk",
        "sk" to "sk",
        "sl" to "si",
        "es" to "es",
        "sw" to "ug",
        "sv" to "se",
        "tl" to "ph",
        "tg" to "tj",
        "te" to "in",
        "th" to "th",
        "tr" to "tr",
        "uk" to "ua",
        "uz" to "uz",
        "vi" to "vn",
        "xh" to "za",
        "yo" to "ng",
        "co" to "fr",
        "fy" to "de",
        "de" to "de",
        "hi" to "in",
        "kn" to "in",
        "ml" to "in",
        "mr" to "in",
        "pa" to "in",
        "zh-CN" to "cn",
        "zh-TW" to "cn",
        "gu" to "in",
        "ht" to "ht",
        "ha" to "ng",
        "he" to "il",
        "ny" to "zm",
        "so" to "so",
        "su" to "sd",
        "ur" to "pk"
    )

    private fun getCountryCodeByLanguage(lang : String) : String?{
        return countryLangMap[lang]
    }

     fun loadCountryIconByLanguageCode(context : Context, imageView : ImageView, code : String) {
        val lang = code.trim()
        val countryDrawable = try {
            // A code missing from the table makes the !! throw, and that throw, like any FlagKit
            // failure, lands in the catch. For example, "xx" gives ic_no_flag, while " en " trims
            // to "en" and shows the "us" flag.
            FlagKit.drawableWithFlag(context, getCountryCodeByLanguage(lang)!!)
        } catch (e: Throwable) {
            context.getDrawable(R.drawable.ic_no_flag)
        }
        imageView.setImageDrawable(
            if (lang == "be") {
                imageView.context.getDrawable(R.drawable.flag_by)
            } else {
                countryDrawable
            }
        )
    }

}
