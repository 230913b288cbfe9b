/*
 * Handles the keyboard action key for three screens, choosing the screen by index and casting the
 * untyped owner to match. If the index and the owner's type don't match, the cast throws
 * ClassCastException. Both fragment branches act either on their IME action or on an Enter
 * key-down event, and they return true to consume it. They only start the request when the form
 * allows it. Any other index hands the whole call to IntercomArticleSearchActivity.g and returns
 * its result.
 */
package onboarding

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import ui.smscode.SmsOtpAuthFragment

class OnboardingEditorActionListener(
    val index: Int,
    val owner: Any,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (index) {
            0 -> {
                val fragment = owner as OnboardingFragment
                // A hardware Enter key counts as GO, but only on ACTION_DOWN, so the matching
                // key-up does not submit a second time.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val viewModel = fragment.phoneAuthViewModel
                    // The !! needs a non-null value from d(); otherwise it throws
                    // NullPointerException.
                    if (viewModel.formValidity.d()!!.isValid) {
                        viewModel.requestSmsCode()
                    }
                    // The event is consumed even when the form is invalid, so the keyboard takes
                    // no default action.
                    true
                } else {
                    false
                }
            }
            1 -> {
                val fragment = owner as SmsOtpAuthFragment
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val viewModel = fragment.smsOtpViewModel
                    // Comparing to true treats a null value the same as false, so login is
                    // skipped.
                    if (viewModel.verifyButtonEnabled.d() == true) {
                        viewModel.login()
                    }
                    true
                } else {
                    false
                }
            }
            else -> IntercomArticleSearchActivity.g(
                owner as IntercomActivityArticleSearchBinding,
                v,
                actionId,
                event,
            )
        }
    }
}
