package application

import android.app.Application
import android.content.Context

/** Hilt's ApplicationContextModule: the application and its context. */
class AppModule(@JvmField val application: Application) {
    @JvmField
    val context: Context = application
}
