package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The storage module of the singleton component: the app's entity stores, one file each. */
class StorageModule {
    companion object {
        /**
         * The IO dispatcher is for file work. SupervisorJob keeps one failed child coroutine from
         * cancelling the rest of the scope; the store lives as long as the process.
         */
        fun <T> dataStore(context: Context, name: String, serializer: Serializer<T>): DataStore<T> =
            DataStoreFactory.create(
                serializer = serializer,
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = { File(context.filesDir, "datastore/$name.json") },
            )
    }
}
