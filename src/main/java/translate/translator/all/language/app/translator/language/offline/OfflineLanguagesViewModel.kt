/*
 * Finds which language downloads are in progress and publishes their codes.
 * checkForDownloadingLanguages queries DownloadManager for running downloads on the IO dispatcher
 * and takes a code out of each title. It then posts the whole list to loadingLanguagesList on the
 * main thread. The list is empty when nothing is running or when the cursor is null.
 */
package translate.translator.all.language.app.translator.language.offline

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineLanguagesViewModel(private val mApplication: Application) :
    AndroidViewModel(mApplication) {

    val loadingLanguagesList = MutableLiveData<List<String>>()

    fun checkForDownloadingLanguages() {
        viewModelScope.launch(Dispatchers.IO) {
            val loadingList = mutableListOf<String>()
            val downloadManager =
                mApplication.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()
                .setFilterByStatus(DownloadManager.STATUS_RUNNING)
            val cursor = downloadManager.query(query)
            cursor?.use {
                while (cursor.moveToNext()) {
                    val fileTitle =
                        cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
                    // The language code is the title part that is neither "en" nor "zip"
                    val languageCode = fileTitle.split(".", "_")
                        .first { it != "en" && it != "zip" }
                    loadingList.add(languageCode)
                }
            }
            // LiveData's value may only be set on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                loadingLanguagesList.value = loadingList
            }
        }
    }

}
