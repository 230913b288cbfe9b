package app.settings

import androidx.datastore.core.DataStore
import app.data.entities.SystemEntity
import kotlinx.coroutines.flow.Flow

/** The stored system data (the welcome screen's systemDataStore), observed as it changes. */
class LanguageSettings(private val systemDataStore: DataStore<SystemEntity>) {
    fun observeData(): Flow<SystemEntity> = systemDataStore.data
}
