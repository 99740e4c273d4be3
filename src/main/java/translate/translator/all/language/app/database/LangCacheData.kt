/*
 * Language cache with one row per language code, a flag that splits rows between the two cache
 * lists, and an integer save date.
 */
package translate.translator.all.language.app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PhCacheData")
data class LangCacheData(
    @PrimaryKey var langCode: String = "",
    var firsLang: Boolean = true,
    var saveDate: Int = 0
)
