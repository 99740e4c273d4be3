/*
 * Phrase-book categories and a shared list of them, built from a bundled JSON asset.
 * preloadPraseBooks must run before praseBooks is read, since the list stays null until then. Each
 * category holds its icon and title resource ids, the phrases parsed for it, and an event tag
 * string.
 */
package translate.translator.all.language.app.model

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.avirise.supremo.supremo.base.Supremo
import com.google.gson.Gson

import translate.translator.all.language.app.R
import translate.translator.all.language.app.data.PhInt
import translate.translator.all.language.app.data.PrData
import translate.translator.all.language.app.ext.readAssetsFile

data class PhraseBookItem(
    val id: Int,
    @DrawableRes val resId: Int,
    @StringRes val text: Int,
    val map: List<PhInt>,
    val eventTag: String = ""
) : PhraseItem {

    companion object {
        /**
         * Shared mutable list. Each preload call replaces it with a new list, which can also hold
         * an ad entry besides the categories.
         */
        var praseBooks: ArrayList<PhraseItem>? = null

        fun preloadPraseBooks(context: Context) {
            // Parses the whole data.json asset into PrData with Gson. Each category below takes
            // one of its phrase lists.
            val data = Gson().fromJson(
                context.assets.readAssetsFile("data.json"),
                PrData::class.java
            )

            // Builds thirteen categories with ids 0 to 12 in list order, so until the ad is
            // inserted each id equals its index.
            praseBooks = arrayListOf(
                PhraseBookItem(0, R.drawable.ph1, R.string.conversation_item, data.phrasesConversation, "phrase_book_conversation"),
                PhraseBookItem(1, R.drawable.ph2, R.string.num_text, data.phrasesNumbers, "phrase_book_numbers"),
                PhraseBookItem(2, R.drawable.ph3, R.string.calendar, data.phrasesDate, "phrase_book_calendar"),
                PhraseBookItem(3, R.drawable.ph4, R.string.ht_text, data.phrasesHotel, "phrase_book_hotel"),
                PhraseBookItem(4, R.drawable.ph5, R.string.cr_text, data.phrasesCar, "phrase_book_car"),
                PhraseBookItem(5, R.drawable.ph6, R.string.sg_text, data.phrasesSigns, "phrase_book_sings"),
                PhraseBookItem(6, R.drawable.ph7, R.string.tr_text, data.phrasesTransportation, "phrase_book_transportation"),
                PhraseBookItem(7, R.drawable.ph8, R.string.sv_text, data.phrasesServices, "phrase_book_services"),
                PhraseBookItem(8, R.drawable.ph9, R.string.rs_text, data.phrasesRestaurant, "phrase_book_restaurant"),
                PhraseBookItem(9, R.drawable.ph10, R.string.pm_text, data.phrasesPayment, "phrase_book_payment"),
                PhraseBookItem(10, R.drawable.ph11, R.string.str_text, data.phrasesStore, "phrase_book_store"),
                PhraseBookItem(11, R.drawable.ph12, R.string.clr_text, data.phrasesColor, "phrase_book_color"),
                PhraseBookItem(12, R.drawable.ph13, R.string.sck, data.phrasesSickness, "phrase_book_sickness")
            )

            // Inserting at index 4 puts the ad just before the car category and grows the list to
            // 14 entries. After that, categories with id 4 or higher sit at index id plus 1.
            if (Supremo.isNativeAvailable("Translator5_native_1681993997477")) {
                praseBooks?.add(4, NativeAd())
            }
        }
    }

}
