/*
 * Shows the updated-terms screen. onCreateView inflates the binding and gives it termsViewModel
 * and the view lifecycle. onViewCreated turns the privacy and terms phrases inside the info
 * message into TermsLinkSpan links. It also observes termsViewModel's two signals, forwarding
 * acceptance to onboardingViewModel and showing alerts as toasts. binding is cleared in
 * onDestroyView, so it is non-null only while the view exists.
 */
package app.ui.terms

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.AbstractTermsUpdatedBinding
import webpages.EmbeddedWebPages
import androidx.lifecycle.Observer as LiveDataObserver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel

class TermsUpdatedFragment : TermsBaseFragment() {
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    /**
     * requireActivity as owner scopes this view model to the activity, so it outlives the
     * fragment's view and keeps the user's choices.
     */
    private val termsViewModel by viewModels<TermsUpdatedViewModel>( { requireActivity() } )
    /**
     * Must be assigned before any link is tapped, since TermsLinkSpan reads it on click.
     */
    lateinit var embeddedWebPages: EmbeddedWebPages

    private var binding: AbstractTermsUpdatedBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = AbstractTermsUpdatedBinding.inflate(inflater, container, false)
        b.viewModel = termsViewModel
        // Using viewLifecycleOwner stops bound LiveData from updating a destroyed view.
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = getString(R.string.msg_terms_updated_info_msg)
        val privacyLinkText = getString(R.string.link_privacy)
        val termsLinkText = getString(R.string.link_terms_of_use)
        // Finds the first occurrence, or -1 when the translated phrase is missing from the
        // message, in which case no span is set. For example, in "See Privacy policy" with link
        // "Privacy policy", start is 4 and end is 18.
        val privacySpanStart = text.indexOfAny(listOf(privacyLinkText))
        val termsSpanStart = text.indexOfAny(listOf(termsLinkText))
        val privacySpanEnd = if (privacySpanStart != -1) privacySpanStart + privacyLinkText.length else -1
        val termsSpanEnd = if (termsSpanStart != -1) termsSpanStart + termsLinkText.length else -1
        val privacyLinkSpan = TermsLinkSpan(this, privacyLinkText, 0)
        val termsLinkSpan = TermsLinkSpan(this, termsLinkText, 1)
        val spannableText = SpannableString(text)
        if (privacySpanStart != -1 && privacySpanEnd <= text.length)
            spannableText.setSpan(privacyLinkSpan, privacySpanStart, privacySpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (termsSpanStart != -1 && termsSpanEnd <= text.length)
            spannableText.setSpan(termsLinkSpan, termsSpanStart, termsSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The safe call skips setup if the view is already gone; LinkMovementMethod is what makes
        // the spans react to taps.
        binding?.messageText?.let { it.text = spannableText; it.movementMethod = LinkMovementMethod.getInstance() }
        // Observers are tied to viewLifecycleOwner, so they detach with the view and do not stack
        // when it is recreated. Only a true value triggers onTermsAccepted.
        termsViewModel.termsSignal.observe(
            viewLifecycleOwner,
                LiveDataObserver { sign -> if (sign) { onboardingViewModel.onTermsAccepted() } }
        )
        // context?.let skips the toast when the fragment is no longer attached.
        termsViewModel.privacySignal.observe(
            viewLifecycleOwner,
                LiveDataObserver { customError -> context?.let { ctx -> Toast.makeText(ctx, customError.asString(ctx), Toast.LENGTH_LONG).show() } }
        )
    }

}
