/*
 * Declares the Room database over four tables at schema version 1 and hands out the two DAOs that
 * read and write them.
 */
package translate.translator.all.language.app.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Prem::class, FirstSelectedLang::class, SecondSelectedLang::class, LangCacheData::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun premDao(): PremDao
    abstract fun languageDao(): LanguageDao
}
