package app.jalritia

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.PhoneVerificationError
import no.talrebex.jalritia.model.PhoneVerificationErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Sign-in: a code sent by SMS is verified, and the token it gives goes with every later request.
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun theSmsCodeSignsInAndTheTokenGoesWithLaterRequests() = runBlocking {
        val verified = session.signIn()
        assertEquals(verified.token, session.auth.getApiToken()?.value)
        // Only the token tells the server who asks, so this is the user it signed in.
        val fetched = session.users.fetchAndSaveUser()!!
        assertEquals(verified.user.id, fetched.id)
        assertEquals(ServerSession.PHONE, session.serverUser()["phoneNumber"])
        assertEquals(session.serverUser()["phoneNumber"], fetched.mobile)
    }

    @Test
    fun aWrongCodeIsRefusedAndNoTokenKept() = runBlocking {
        session.requestCode()
        val wrong = session.server.codeSentTo(ServerSession.PHONE).reversed() + "0"
        try {
            session.verify(wrong)
            fail("a wrong code signed in")
        } catch (e: PhoneVerificationError) {
            assertEquals(PhoneVerificationErrorCode.ERR_INVALID_PHONE_VERIFICATION_CODE, e.errorCode)
        }
        assertNull(session.auth.getApiToken())
    }
}
