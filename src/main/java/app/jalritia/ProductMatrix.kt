package app.jalritia

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of the app's preferences store: the chosen system and the session's tokens.
 */
object ProductMatrix {
    val KEY = stringPreferencesKey("system_id")
    val API_TOKEN = stringPreferencesKey("api_token")
    val VERIFICATION_TOKEN = stringPreferencesKey("verification_token")
    val FCM_TOKEN = stringPreferencesKey("fcm_token")
    val FCM_TOKEN_TIMESTAMP = longPreferencesKey("fcm_token_timestamp")
}
