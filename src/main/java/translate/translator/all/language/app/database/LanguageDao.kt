/*
 * Reads and writes the two selected-language rows and the language cache. Each read comes as a
 * one-shot suspend call, a Flow and a LiveData over the same query, and the last two re-emit
 * whenever the table changes. Selected-language reads always ask for id 0, so a row saved under
 * any other id is never returned.
 */
package translate.translator.all.language.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LanguageDao {
    @Query("SELECT * FROM First_Selected_Lang WHERE id = 0")
    suspend fun getFirstLang(): FirstSelectedLang

    @Query("SELECT * FROM First_Selected_Lang  WHERE id = 0")
    fun getFirstLangFlow(): Flow<FirstSelectedLang>

    @Query("SELECT * FROM First_Selected_Lang  WHERE id = 0")
    fun getFirstLangLiveData(): LiveData<FirstSelectedLang>

    /**
     * REPLACE makes this an upsert: saving id 0 again overwrites the current choice instead of
     * failing on the key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFirstLang(firstSelectedLang: FirstSelectedLang)

    @Query("SELECT * FROM Second_Selected_Lang WHERE id = 0")
    suspend fun getSecondLang(): SecondSelectedLang

    @Query("SELECT * FROM Second_Selected_Lang WHERE id = 0")
    fun getSecondLangFlow(): Flow<SecondSelectedLang>

    @Query("SELECT * FROM Second_Selected_Lang WHERE id = 0")
    fun getSecondLangLiveData(): LiveData<SecondSelectedLang>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSecondLang(secondSelectedLang: SecondSelectedLang)

    @Query("SELECT * FROM PhCacheData WHERE firsLang = :firstLang")
    suspend fun getCache(firstLang: Boolean): List<LangCacheData>

    @Query("SELECT * FROM PhCacheData WHERE firsLang = :firstLang")
    fun getCacheFlow(firstLang: Boolean): Flow<List<LangCacheData>>

    @Query("SELECT * FROM PhCacheData WHERE firsLang = :firstLang")
    fun getCacheLiveData(firstLang: Boolean): LiveData<List<LangCacheData>>

    /**
     * langCode is the key, so saving a code already stored under the other flag replaces that row
     * rather than adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCache(langCacheData: LangCacheData)

    @Delete
    suspend fun deleteLangCode(langCacheData: LangCacheData)
}
