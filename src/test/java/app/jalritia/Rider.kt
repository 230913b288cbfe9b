package app.jalritia

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.WelcomeOnboardingBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.splash.SplashActivity
import onboarding.OnboardingFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.onboarding.WelcomeFragment
import ui.smscode.SmsOtpAuthFragment

/**
 * Test helper: the app as a rider starts it from the launcher and taps through the onboarding,
 * only on controls that show their word.
 */
object Rider {
    /** The screen that the launcher activity opens for [intent]. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return StartTest.await("next screen") { shadowOf(splash).nextStartedActivity }
    }

    /** Starts the activity that [intent] names, as the system does for a started screen. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The onboarding that the launcher opens. */
    fun onboarding(intent: Intent = Intent(Intent.ACTION_MAIN)): OnboardingActivity = open(launch(intent))

    inline fun <reified T : Fragment> OnboardingActivity.await(what: String): T =
        StartTest.await(what) { supportFragmentManager.findFragmentById(R.id.fragment_container) as? T }

    /** The words that [view] shows: its own text or its children's, or an image button's description. */
    fun word(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") { word(view.getChildAt(it)) }.ifEmpty { view.contentDescription?.toString().orEmpty() }
        else -> view.contentDescription?.toString().orEmpty()
    }

    /** Taps [view], which must show a word. */
    fun tap(view: View) {
        assertTrue("a control without a word: $view", word(view).isNotBlank())
        view.performClick()
    }

    fun OnboardingActivity.welcome(): WelcomeOnboardingBinding =
        DataBindingUtil.getBinding(await<WelcomeFragment>("welcome").requireView())!!

    /** From the welcome screen, log in: the phone screen. */
    fun OnboardingActivity.logIn(): OnboardingFragment {
        tap(welcome().mHelpButton)
        return await("phone screen")
    }

    /** On the phone screen, [number] (without the country code) is sent: the SMS screen. */
    fun OnboardingActivity.sendNumber(phone: OnboardingFragment, number: String): SmsOtpAuthFragment {
        phone.binding!!.phoneNumberInput.setText(number)
        tap(phone.binding!!.loginButton)
        return await("SMS screen")
    }

    /** From the welcome screen to the SMS screen of +39 [number], whose code the server sent. */
    fun OnboardingActivity.codeScreen(number: String): SmsOtpAuthFragment = sendNumber(logIn(), number)
}
