/*
 * Holds the current system id. It starts from SystemId's default value and changes only when
 * refreshSystemId reads the preference stored under ProductMatrix.KEY. A missing or blank stored
 * value, or a read error, falls back to that default.
 */
package app.jalritia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import no.talrebex.jalritia.model.SystemId

class SystemIdRepository(private val prefsDataStore: DataStore<Preferences>) {
    var systemId: String = SystemId().value
        private set

    val id: String get() = systemId

    init {
        prefsDataStore.data.catch { emit(emptyPreferences()) }
    }


    suspend fun fetchSystemId(): SystemId {
        val preferences = prefsDataStore
            .data
            .catch { emit(emptyPreferences()) }
            .first()
            .toPreferences()
        // A blank stored string counts as missing.
        return preferences[ProductMatrix.KEY]?.takeIf { it.isNotBlank() }?.let(::SystemId)
            ?: SystemId()
    }

    suspend fun refreshSystemId() {
        systemId = fetchSystemId().value
    }
}
