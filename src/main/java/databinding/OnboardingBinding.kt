/*
 * Inflates the purchase info layout and finds its text and button by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import no.talrebex.jalritia.R

/**
 * The views of the purchase info screen: a text and a button.
 */
class OnboardingBinding(val root: View, val textView: TextView, val button: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingBinding {
            // With attachToParent true, inflate returns the parent itself, so root is then the
            // parent and the lookups search all of it.
            val root = inflater.inflate(R.layout.onboarding, parent, attachToParent)
            return OnboardingBinding(root, root.findViewById(R.id.onboardingInfoText), root.findViewById(R.id.onboardingInfoButton))
        }
    }
}
