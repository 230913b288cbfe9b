package app.datastore

import androidx.navigation.NavHostController

import androidx.datastore.dataStoreFile

import android.content.Context

/**
 * Indices 0 to 4 each pick a fixed DataStore file. Any other index falls back to a navigation controller.
 */
class CacheFactory(val context: Context, val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> context.dataStoreFile("areas_cache")
        // Preferences DataStore file name
        1 -> context.dataStoreFile("rider_app_prefs" + ".preferences_pb")
        2 -> context.dataStoreFile("system_cache")
        3 -> context.dataStoreFile("trip_cache")
        4 -> context.dataStoreFile("user_cache")
        else -> NavHostController(context)
    }
}
