/*
 * Shows a button that swaps its icon for a spinning indicator while something loads. showLoading
 * disables the view and shows the spinner. Any later call to setEnabled, with true or false,
 * brings the icon back and stops the spinner. The spin animation is loaded once and set to repeat
 * forever, and this view listens to it so that the animation's end also hides the spinner.
 */
package no.talrebex.jalritia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

class LoadingImageButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Animation.AnimationListener {
    /**
     * Must run before the property initializers below, which look up the icon and spinner in the
     * inflated layout; Kotlin runs init blocks and initializers in declaration order.
     */
    init {
        View.inflate(context, 2131623978, this)
    }

    private val icon: ImageView = findViewById(2131427500)
    private val spinner: ImageView = findViewById(2131427505)
    private val spinAnimation: Animation = AnimationUtils.loadAnimation(context, no.talrebex.jalritia.R.anim.rotate_spin)

    init {
        // With infinite repeats the spin never finishes on its own; it stops when setEnabled
        // clears the animation.
        spinAnimation.repeatCount = Animation.INFINITE
        spinAnimation.setAnimationListener(this)
        spinAnimation.fillAfter = true
    }

    fun showLoading() {
        // Goes through the overridden setEnabled, which shows the icon and hides the spinner, so
        // the lines after it must come later to undo that.
        isEnabled = false
        icon.visibility = View.GONE
        spinner.visibility = View.VISIBLE
        // The hardware layer is used only while spinning; setEnabled and onAnimationEnd set it
        // back to none.
        spinner.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        spinner.animation = spinAnimation
    }

    override fun onAnimationStart(animation: Animation?) {
        // No-op
    }

    override fun onAnimationEnd(animation: Animation?) {
        spinner.visibility = View.GONE
        spinner.setLayerType(View.LAYER_TYPE_NONE, null)
        spinner.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // No-op
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Runs for both true and false, so disabling alone restores the icon; showLoading relies
        // on overriding these changes afterwards.
        icon.visibility = View.VISIBLE
        icon.isEnabled = enabled
        isClickable = enabled
        spinner.visibility = View.GONE
        spinner.setLayerType(View.LAYER_TYPE_NONE, null)
        spinner.clearAnimation()
    }
}
