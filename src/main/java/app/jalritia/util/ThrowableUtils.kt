package app.jalritia.util

import android.content.Context
import androidx.annotation.StringRes
import java.io.PrintWriter
import java.io.StringWriter
import no.talrebex.jalritia.model.UipPlatformError
import resources.ResourcesProvider

/**
 * Texts of an error: short descriptions and stack traces for the log, and the message shown to
 * the user.
 */
object ThrowableUtils {

    /** Class and message, such as "IOException: timeout". */
    fun describe(t: Throwable): String = t.javaClass.simpleName + ": " + t.message

    fun getDebugDescription(t: Throwable): String = describe(t)

    fun stackTraceOf(t: Throwable): String {
        val writer = StringWriter()
        t.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    fun toLogString(t: Throwable): String = stackTraceOf(t)

    /** The error's own message, or its description when it has none. */
    fun message(t: Throwable): String = t.localizedMessage ?: describe(t)

    fun getMessage(t: Throwable): String = message(t)

    /**
     * The message for the user: a server error's own text, by its code; where the error has none,
     * the text of [defaultRes], or the error's own message where no default is given.
     */
    fun getErrorMessage(
        throwable: Throwable,
        resourcesProvider: ResourcesProvider,
        @StringRes defaultRes: Int = 0,
    ): String = (throwable as? UipPlatformError)?.getLocalizedErrorDescription(resourcesProvider)?.ifEmpty { null }
        ?: if (defaultRes != 0) resourcesProvider.getString(defaultRes) else message(throwable)

    fun message(t: Throwable, resourcesProvider: ResourcesProvider, @StringRes defaultRes: Int): String =
        getErrorMessage(t, resourcesProvider, defaultRes)

    fun resolve(t: Throwable, resourcesProvider: ResourcesProvider, @StringRes defaultRes: Int): String =
        getErrorMessage(t, resourcesProvider, defaultRes)

    fun userMessage(t: Throwable, context: Context): String = getErrorMessage(t, ResourcesProvider(context))
}
