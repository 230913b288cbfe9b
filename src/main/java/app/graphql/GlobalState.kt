package app.graphql

import android.content.SharedPreferences

/** The app-wide persisted state: the legacy preferences file that the cold start cleans up. */
class GlobalState(val prefs: SharedPreferences)
