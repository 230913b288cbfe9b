package messages

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text for the UI that is resolved against a Context when it is shown: a plain [text], or a
 * string resource with its format arguments. The empty message (no text, no resource) resolves
 * to "".
 */
data class AlertMessage(
    @StringRes val textRes: Int = 0,
    val args: Array<out Any?> = emptyArray(),
    val text: String? = null,
) {
    fun resolve(context: Context): String = when {
        text != null -> text
        textRes == 0 -> ""
        args.isEmpty() -> context.getString(textRes)
        else -> context.getString(textRes, *args)
    }

    fun asString(context: Context): String = resolve(context)

    fun toText(context: Context): String = resolve(context)

    // The arguments compare by content, so that equal messages are equal.
    override fun equals(other: Any?): Boolean = other is AlertMessage && textRes == other.textRes &&
        args.contentEquals(other.args) && text == other.text

    override fun hashCode(): Int = (textRes * 31 + args.contentHashCode()) * 31 + text.hashCode()
}
