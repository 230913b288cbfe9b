package ui.smscode

import android.net.ConnectivityManager
import android.widget.TextView
import app.jalritia.ServerSession
import app.jalritia.Rider
import app.jalritia.Rider.codeScreen
import app.jalritia.Rider.tap
import app.ui.terms.TermsUpdatedFragment
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import java.io.File
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** J9: the SMS code screen verifies the code the server sent and signs the user in. */
@RunWith(RobolectricTestRunner::class)
class SmsOtpAuthTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The code screen, as the phone screen opens it from the launcher's welcome screen once the server has sent a code. */
    private fun codeScreen(phone: String = ServerSession.PHONE): SmsOtpAuthFragment {
        activity = Rider.onboarding()
        return activity.codeScreen(phone.removePrefix("+39"))
    }

    @Test
    fun j9TheSentCodeSignsInAndGoesOnToTheTerms() {
        val binding = codeScreen().binding!!
        assertTrue(binding.resendText.text.contains("333"))
        assertEquals(activity.getString(R.string.sms_code_hint), binding.codeLayout.hint.toString())
        binding.codeEditText.setText("12")
        assertFalse(binding.submitButton.isEnabled)
        binding.codeEditText.setText(session.server.codeSentTo(ServerSession.PHONE))
        assertTrue(binding.submitButton.isEnabled)
        tap(binding.submitButton)
        StartTest.await("signed in") { session.users.currentUser }
        // A user who has not agreed to the terms is shown them next.
        StartTest.await("terms screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TermsUpdatedFragment }
        assertEquals(session.users.currentUser!!.id!!.value, session.serverUser()["id"])
        assertTrue(session.auth.hasApiToken())
    }

    /** A rider whose account is complete (terms agreed, profile filled) and who is signed out on this phone. */
    private fun existingRider(phone: String) = runBlocking {
        session.signIn(phone)
        val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) }))
        session.users.saveUser(session.users.currentUser!!.copy(name = "Ada Lovelace", email = "ada@example.org",
            yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE))
        App.resetSession(session.app)
    }

    /** From the launcher, [phone]'s rider signs in with the code the server sent: the main screen opens. */
    private fun signInToTheMainScreen(phone: String) {
        val code = codeScreen(phone).binding!!
        code.codeEditText.setText(session.server.codeSentTo(phone))
        tap(code.submitButton)
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }

    // J5 after J9: a sign-in leaves the app synchronising, as a signed-in start does: a bike that the
    // rider reserved elsewhere (on another phone) shows with the reservation poll.
    @Test
    fun aSignInLeavesTheAppSynchronising() {
        existingRider("+393330003101")
        signInToTheMainScreen("+393330003101")
        val system = session.server.state()
        synchronized(system) {
            val bike = system.dockGroups(false).flatMap { system.vehiclesAt(it["id"] as String) }.first { system.available(it, null) }
            system.reserveVehicle(session.serverUser(), bike["id"] as String)
        }
        val held = StartTest.await("reservation seen") { session.users.currentUser?.vehicleReservation }
        assertEquals(system.activeReservation(session.serverUser())!!["id"], held.reservationId.value)
    }

    // J4 after J9: after a sign-in the app hands the phone's push token to the server.
    @Test
    fun aSignInSendsThePushToken() {
        val token = devicePushToken()
        try {
            existingRider("+393330003102")
            signInToTheMainScreen("+393330003102")
            assertEquals(token, StartTest.await("token on the server") { session.serverUser()["fcmToken"] })
        } finally {
            FirebaseApp.getInstance().delete() // it is static: the next test's App has none, as before
        }
    }

    /**
     * The phone's Firebase set up as a device's is (the project's options, the SDK's components as the
     * merged manifest lists them) and holding the token that Firebase issued it; gives that token.
     */
    private fun devicePushToken(): String {
        val app = session.app
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                listOf(FirebaseMessagingRegistrar::class, FirebaseInstallationsRegistrar::class).forEach {
                    putString("com.google.firebase.components:" + it.java.name, ComponentRegistrar::class.java.name)
                }
            }
        })
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1000:android:1").setApiKey("key")
            .setProjectId("jalritia").setGcmSenderId("1000").build())
        val token = "fcm-token-3102"
        File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit()
            .putString("|T|1000|*", """{"token":"$token","appVersion":"1","timestamp":${System.currentTimeMillis()}}""").commit()
        return token
    }

    /** Submits [code] and gives the message the screen shows; the screen stays and no one is signed in. */
    private fun refused(fragment: SmsOtpAuthFragment, code: String): String {
        fragment.binding!!.codeEditText.setText(code)
        tap(fragment.binding!!.submitButton)
        val snackbar = StartTest.await("error message") { fragment.smsRetriever }
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertFalse(session.auth.hasApiToken())
        return snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
    }

    @Test
    fun aWrongCodeIsRefused() {
        val fragment = codeScreen("+393330000001")
        val wrong = session.server.codeSentTo("+393330000001").reversed() + "0"
        assertEquals(activity.getString(R.string.error_phone_verification_code), refused(fragment, wrong))
    }

    // With no verification kept (it is gone), the code counts as expired.
    @Test
    fun withoutAVerificationTheCodeHasExpired() {
        val fragment = codeScreen("+393330000003")
        runBlocking { session.auth.writeToken(null) }
        val shown = refused(fragment, session.server.codeSentTo("+393330000003"))
        assertEquals(activity.getString(R.string.error_phone_verification_expired), shown)
    }

    @Test
    fun offlineTheCodeIsNotSent() {
        val fragment = codeScreen("+393330000002")
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        assertEquals(activity.getString(R.string.error_network), refused(fragment, session.server.codeSentTo("+393330000002")))
    }
}
