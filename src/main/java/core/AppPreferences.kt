package core

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/** The app's own preferences and the properties that every log entry carries. */
object AppPreferences {
    lateinit var prefs: SharedPreferences

    val logger = LogProperties()

    /** Opens the preferences; the application calls this when it starts. */
    fun init(context: Context) {
        prefs = context.getSharedPreferences("jalritia_preferences", Context.MODE_PRIVATE)
    }

    class LogProperties {
        val properties: MutableMap<String, Any> = ConcurrentHashMap()
    }
}
