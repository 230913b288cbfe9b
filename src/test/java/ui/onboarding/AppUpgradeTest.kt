package ui.onboarding

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.jalritia.Rider
import app.jalritia.Rider.welcome
import app.jalritia.ServerSession
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the forced upgrade, for a build (1) below the lowest that the server still allows. */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Before the app starts, the operator stops allowing builds below 2. */
        @BeforeClass @JvmStatic
        fun refuseThisBuild() = session.server.setLowestAllowedBuild(2)
    }

    // The start's synchronisation asks the server about this build: the welcome screen prompts the upgrade.
    @Test
    fun aRefusedBuildIsAskedToUpgrade() {
        val activity = Rider.onboarding()
        activity.welcome()
        val dialog = StartTest.await("upgrade dialog") {
            (activity.supportFragmentManager.findFragmentByTag("APP_UPGRADE_REQUIRED_TAG") as? DialogFragment)?.dialog
        }
        assertEquals(activity.getString(R.string.app_upgrade_required_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
