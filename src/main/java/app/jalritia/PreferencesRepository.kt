package app.jalritia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.platform.ConfigurationApi
import no.talrebex.jalritia.model.PushMessageId

/**
 * The native-client endpoints of the server: whether this app build may still be used, and the
 * acknowledgement of received pushes.
 */
class PreferencesRepository(
    val systemIdRepository: SystemIdRepository,
    val configurationApi: ConfigurationApi,
) {
    /** The server's last answer on this build; a build counts as valid until the server says otherwise. */
    private val configurationValid = MutableLiveData(true)

    /** True when the server requires an app upgrade. */
    val nativeClientLiveData: LiveData<Boolean> = configurationValid.map { valid -> !valid }

    val uiState: LiveData<Boolean> get() = nativeClientLiveData

    val nativeClient = NativeClient()

    /** Asks the server whether this build ([build], [version] of [appId]) may still be used in the current system. */
    suspend fun syncConfiguration(build: Int, version: String, appId: String) {
        val response = configurationApi.fetchConfiguration(build, version, "android", appId, systemIdRepository.systemId)
        configurationValid.postValue(response.valid)
    }

    inner class NativeClient {
        /** Tells the server that the push [id] reached the device. */
        suspend fun acknowledge(id: PushMessageId) {
            configurationApi.pushReceivedNotification(id.value)
        }
    }
}
