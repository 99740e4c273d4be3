/*
 * Single-row table, keyed by id 0, holding the second selected language code, defaulting to en.
 */
package translate.translator.all.language.app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Second_Selected_Lang")
data class SecondSelectedLang(
    @PrimaryKey(autoGenerate = false) var id: Int = 0,
    var langCode: String = "en"
)
