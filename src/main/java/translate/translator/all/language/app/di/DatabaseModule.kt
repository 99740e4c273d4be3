/*
 * Koin module providing one AppDatabase per container, built on first request. If the schema
 * version changes without a migration, all tables are dropped and recreated, so stored data is
 * lost.
 */
package translate.translator.all.language.app.di

import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import translate.translator.all.language.app.database.AppDatabase

val databaseModule = module {
    single {
        androidApplication().let {
            Room.databaseBuilder(
                it,
                AppDatabase::class.java,
                "AppDatabase"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
