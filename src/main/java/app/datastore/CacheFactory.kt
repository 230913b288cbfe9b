package app.datastore

import H5.a5_2

import I5.K2_2

import android.content.Context

/**
 * Indices 0 to 4 each pick a fixed file name. Any other index falls back to a5_2.a.
 */
class CacheFactory(val context: Context, val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> K2_2.a(context, "areas_cache")
        // Preferences DataStore file name
        1 -> K2_2.a(context, "rider_app_prefs" + ".preferences_pb")
        2 -> K2_2.a(context, "system_cache")
        3 -> K2_2.a(context, "trip_cache")
        4 -> K2_2.a(context, "user_cache")
        else -> a5_2.a(context)
    }
}
