package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** The storage module of the singleton component: the app's entity stores, one JSON file each. */
class StorageModule {
    companion object {
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        fun <T> dataStore(context: Context, name: String, serializer: KSerializer<T>, defaultValue: T): DataStore<T> =
            DataStoreFactory.create(
                serializer = object : Serializer<T> {
                    override val defaultValue: T = defaultValue
                    override suspend fun readFrom(input: InputStream): T =
                        json.decodeFromString(serializer, input.readBytes().decodeToString())
                    override suspend fun writeTo(t: T, output: OutputStream) =
                        output.write(json.encodeToString(serializer, t).encodeToByteArray())
                },
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = { File(context.filesDir, "datastore/$name.json") },
            )
    }
}
