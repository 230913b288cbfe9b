package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import no.talrebex.jalritia.R

/** The onboarding step that tells how the phone number is used, with the privacy policy. */
class PrivacyTermsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.onboarding_screen_padding)
        return TextView(inflater.context).apply {
            setPadding(padding, padding, padding, padding)
            setText(R.string.register_message_policy)
        }
    }
}
