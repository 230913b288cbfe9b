package app.purchase

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

/**
 * Shows [html] as styled text, in [textSize] pixels and [color].
 */
fun TextView.parseHtml(html: String, textSize: Float, @ColorInt color: Int) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    setTextColor(color)
}
