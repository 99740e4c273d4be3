/*
 * Reads the Prem row at id 0 once or as a Flow that re-emits on table changes. It writes that row
 * as an upsert, replacing any row with the same id.
 */
package translate.translator.all.language.app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PremDao {
    @Query("SELECT * FROM Prem WHERE id = 0")
    suspend fun getPrem(): Prem

    @Query("SELECT * FROM Prem WHERE id = 0")
    fun getPremFlow(): Flow<Prem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePrem(prem: Prem)
}
