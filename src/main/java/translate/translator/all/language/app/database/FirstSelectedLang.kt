/*
 * Single-row table, keyed by id 0, holding the first selected language code, defaulting to en.
 */
package translate.translator.all.language.app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "First_Selected_Lang")
data class FirstSelectedLang(
    @PrimaryKey(autoGenerate = false) var id: Int = 0,
    var langCode: String = "en"
)
