/*
 * Collects the app's foreground-state flow, passed through throttleFirst with a one-minute window
 * (60000 ms), and mirrors each value into an observer's hideGuide flag.
 */
package app.graphql

import app.jalritia.util.throttleFirst
import no.talrebex.jalritia.App
import java.util.concurrent.TimeUnit

class ForegroundStateWatcher(private val app: App) {

    suspend fun run() {
        app.foregroundStateObserver.flow()
            .throttleFirst(TimeUnit.MINUTES.toMillis(1))
            .collect { isExpired ->
                when (isExpired) {
                    // A true value sets hideGuide to false and a false value sets it to true. A
                    // breadcrumb is logged before each write.
                    true -> {
                        app.crashReporter.breadcrumb(category = "pendoApp", message = "hideGuide = false")
                        app.pendoObserver.hideGuide = false
                    }
                    false -> {
                        app.crashReporter.breadcrumb(category = "pendoApp", message = "hideGuide = true")
                        app.pendoObserver.hideGuide = true
                    }
                }
            }
    }

}
