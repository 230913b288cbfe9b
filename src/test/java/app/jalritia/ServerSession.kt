package app.jalritia

import app.graphql.AppComponent
import app.platform.NetworkClients
import app.platform.PlatformRepository
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.AuthenticatedUser
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/**
 * Test helper: the stand-in server started in-process for a test class (a class rule, so that it
 * runs before Robolectric creates each test's App), and the repositories of the running App, whose
 * clients the server setting points at the stand-in.
 */
class ServerSession : ExternalResource() {
    lateinit var server: StubServer
    val app get() = RuntimeEnvironment.getApplication() as App
    private val component get() = app.component() as AppComponent
    val auth get() = app.authRepository
    val users get() = app.userRepository
    val remote get() = component.remoteDataSourceProvider.get() as PlatformRepository
    val vehicles get() = component.vehicleRepositoryProvider.get() as VehicleRepository
    val orders get() = component.orderRepositoryProvider.get() as OrderRepository
    val wallet get() = component.remoteDataSourceHolderProvider.get() as RemoteDataSourceHolder

    override fun before() {
        server = StubServer.start()
        System.setProperty(NetworkClients.SERVER_SETTING, server.url())
    }

    override fun after() {
        System.clearProperty(NetworkClients.SERVER_SETTING)
        server.stop()
    }

    /** The phone screen's step: an SMS code is asked for, the verification kept. */
    suspend fun requestCode(phone: String = PHONE) =
        auth.writeToken(users.requestVerificationToken(phone, AuthVerificationMode.SIGNUP, emptyList()).value)

    /** The SMS screen's step: the code is verified, the token and the user are stored. */
    suspend fun verify(code: String?): AuthenticatedUser {
        val verified = users.remoteDataSource.verifyPhoneWithSms(code, auth.getVerificationToken()?.value, emptyList())
        auth.saveApiToken(verified.token)
        users.setCurrentUser(verified.user)
        return verified
    }

    suspend fun signIn(phone: String = PHONE): AuthenticatedUser {
        requestCode(phone)
        return verify(server.codeSentTo(phone))
    }

    /** The signed-in user as the server holds it. */
    fun serverUser(): Map<String, Any?> = server.state().user(users.currentUser!!.id!!.value)

    companion object {
        const val PHONE = "+393331234567"
    }
}
