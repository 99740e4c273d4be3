/*
 * Checks that the database from the Koin databaseModule stores a Prem row and a SecondSelectedLang
 * row, and that each DAO's flow emits what was stored. Koin is started inside the test and stopped
 * after each test, so every test must make its own startKoin call.
 */
package translate.translator.all.language.app.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import translate.translator.all.language.app.di.databaseModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    @After
    fun tearDown() {
        // Koin keeps one global context, and startKoin fails if one is already running, so
        // stopping it here lets the next test start afresh.
        stopKoin()
    }

    @Test
    fun premAndSecondLanguageRowsAreStoredAndReadBackThroughTheirFlows() = runBlocking {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(databaseModule)
        }.koin
        val database = koin.get<AppDatabase>()

        database.premDao().updatePrem(Prem(prIdNeeded = false))
        database.languageDao().updateSecondLang(SecondSelectedLang(langCode = "de"))
        // A second write to row 0 replaces the first.
        database.languageDao().updateSecondLang(SecondSelectedLang(langCode = "fr"))

        // first() takes the flow's current emission, so this read sees the state after all three
        // writes.
        assertFalse(database.premDao().getPremFlow().first().prIdNeeded)
        assertEquals("fr", database.languageDao().getSecondLangFlow().first().langCode)
        // Closes the database taken from Koin before tearDown stops the context that provided it.
        database.close()
    }
}
