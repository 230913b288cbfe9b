package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

/**
 * The onboarding step after a product was bought or redeemed (naming the product), or an e-mail address confirmed: it says so, and its
 * button goes on as the onboarding view model decides (profile input for a new user, else the map).
 */
class ConfirmStepFragment : Fragment() {
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.onboarding_screen_padding)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Reached after a confirmed e-mail address too, where no purchase was made.
            val emailConfirmed = requireActivity().intent.getBooleanExtra("key_is_email_confirmation", false)
            addView(TextView(context).apply { setText(if (emailConfirmed) R.string.email_confirmed_message else R.string.confirm_step_message) })
            // After a purchase the user was fetched again: the product the rider now holds is named.
            val product = onboardingViewModel.userRepository.currentUser?.subscription?.product?.name
            if (!emailConfirmed && !product.isNullOrEmpty()) addView(TextView(context).apply { text = getString(R.string.confirm_step_product, product) })
            addView(Button(context).apply {
                setText(R.string.one_click_buy_continue)
                setOnClickListener { onboardingViewModel.onProductObtained() }
            })
        }
    }
}
