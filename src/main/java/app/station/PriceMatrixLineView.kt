/*
 * Lays out one price row in code: a horizontal pair of text views, with the info text on the left
 * and the price on the right. Each colour and size setter applies one resource to both views, so
 * the two always match.
 */
package app.station

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import no.talrebex.jalritia.model.PriceMatrixLine

/** One price line of the station sheet: what is charged on the left, the price on the right. */
class PriceMatrixLineView(context: Context) : LinearLayout(context) {
    private val info = TextView(context)
    private val price = TextView(context)

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the info text take whatever space the price's own width
        // leaves, which pushes the price to the right edge.
        addView(info, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(price)
    }

    fun setPriceMatrixLine(line: PriceMatrixLine) {
        info.text = line.itemInfoText
        price.text = line.itemPriceText
    }

    fun setTextColor(@ColorRes color: Int) {
        val value = ContextCompat.getColor(context, color)
        info.setTextColor(value)
        price.setTextColor(value)
    }

    fun setTextSize(@DimenRes size: Int) {
        // getDimension already returns pixels, so the size is set in pixel units to keep it from
        // being scaled a second time.
        val px = resources.getDimension(size)
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
    }
}
