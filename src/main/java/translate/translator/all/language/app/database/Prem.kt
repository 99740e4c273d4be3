/*
 * Single-row table at id 0 holding the prIdNeeded flag, which is true by default.
 */
package translate.translator.all.language.app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Prem")
data class Prem(
    @PrimaryKey(autoGenerate = false) var id: Int = 0,
    var prIdNeeded: Boolean = true
)
