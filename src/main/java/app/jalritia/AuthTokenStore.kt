/*
 * Stores an API token both in memory and in a preferences DataStore, along with a verification
 * token in the same store. isLoggedIn and hasApiToken read only the in-memory copy, which
 * loadApiToken, saveApiToken and clearApiToken set. After startup, loadApiToken must run before
 * those checks reflect the stored token. By contrast, tokenFlow and the getters read the store
 * directly, and a read error there yields empty preferences.
 */
package app.jalritia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import no.talrebex.jalritia.model.ApiToken
import no.talrebex.jalritia.model.VerificationToken
import java.io.IOException

class AuthTokenStore(private val prefsDataStore: DataStore<Preferences>) {


    /**
     * Null until loadApiToken or saveApiToken assigns it.
     */
    private var apiToken: ApiToken? = null

    val tokenFlow = preferencesFlow().map { it.readApiToken() }

    fun isLoggedIn(): Boolean = hasApiToken()

    fun hasApiToken(): Boolean {
        return apiToken != null
    }

    suspend fun loadApiToken() {
        apiToken = getApiToken()
    }

    suspend fun saveApiToken(token: String?) {
        // A null token clears both the cached value and the stored key.
        apiToken = token?.let { ApiToken(it) }
        prefsDataStore.edit { prefs ->
            token?.let { prefs[ProductMatrix.API_TOKEN] = it }
                ?: prefs.remove(ProductMatrix.API_TOKEN)
        }
        // Setting or clearing the API token also removes any stored verification token.
        writeToken(null)
    }

    suspend fun clearApiToken() {
        apiToken = null
        prefsDataStore.edit { prefs ->
            prefs.remove(ProductMatrix.API_TOKEN)
        }
        writeToken(null)
    }

    suspend fun writeToken(token: String?) {
        prefsDataStore.edit { prefs ->
            if (token != null) {
                prefs[ProductMatrix.VERIFICATION_TOKEN] = token
            } else {
                prefs.remove(ProductMatrix.VERIFICATION_TOKEN)
            }
        }
    }

    /**
     * Takes only the current snapshot of the store; a blank stored value counts as no token.
     */
    suspend fun getVerificationToken(): VerificationToken? =
        preferencesFlow().first().toPreferences()[ProductMatrix.VERIFICATION_TOKEN]?.ifBlank { null }?.let {
            VerificationToken(
                it
            )
        }

    suspend fun getApiToken(): ApiToken? {
        val prefs = preferencesFlow().first().toPreferences()
        return prefs.readApiToken()
    }

    // Stored preferences, falling back to empty ones when the file can't be read
    private fun preferencesFlow(): Flow<Preferences> =
        prefsDataStore.data.catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }

    companion object {

        /**
         * Blank values map to null, so an empty stored string is never treated as a token.
         */
        private fun Preferences.readApiToken(): ApiToken? =
            this[ProductMatrix.API_TOKEN]?.ifBlank { null }?.let {
                ApiToken(
                    it
                )
            }

    }

}
