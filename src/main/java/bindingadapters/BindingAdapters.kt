package bindingadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import messages.AlertMessage

/**
 * The setters that the bindings call on their views.
 */
object BindingAdapters {

    /** Shows the view, or removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setFlag(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    /** The message's text, or no text without one. */
    @JvmStatic
    fun setMessage(view: TextView, message: AlertMessage?) {
        view.text = message?.resolve(view.context) ?: ""
    }

    @JvmStatic
    fun setAlert(view: TextView, message: AlertMessage?) = setMessage(view, message)

    /** Sets the text only when it differs, so that an edited field keeps its cursor. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        TextViewBindingAdapter.setText(view, text)
    }

    /** The string resource's text; null or 0 clears it. */
    @JvmStatic
    fun setTextRes(view: TextView, textRes: Int?) {
        if (textRes == null || textRes == 0) view.text = "" else view.setText(textRes)
    }

    @JvmStatic
    fun setImage(view: ImageView, imageRes: Int) {
        view.setImageResource(imageRes)
    }

    @JvmStatic
    fun setTextWatcher(
        view: TextView,
        before: TextViewBindingAdapter.BeforeTextChanged?,
        on: TextViewBindingAdapter.OnTextChanged?,
    ) {
        TextViewBindingAdapter.setTextWatcher(view, before, on, null, null)
    }
}
