/*
 * Gson TypeToken that keeps the generic type ArrayList<HistoryModel>, so stored history JSON
 * parses into a typed list.
 */
package translate.translator.all.language.app.ui.fragments

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import translate.translator.all.language.app.model.HistoryModel

class HistoryListTypeToken : TypeToken<ArrayList<HistoryModel>>() {
}
