package app.jalritia

import android.app.Application
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.entities.EntityDataStoreSerializer
import app.data.entities.UserEntity
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.NetworkStateHolder
import app.platform.NetworkClients
import app.platform.PlatformRepository
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.datastore.ApolloJsonScalarAdapter
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.AuthenticatedUser
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import storage.StorageModule
import stubs.server.StubServer

/**
 * Test helper: the stand-in server started in-process, and the app's remote data source and
 * repositories built as DependencyFactory builds them, their clients pointed at the stand-in by
 * the server setting. (TripRepository and StationViewModel wait on AppUtils, which is not built.)
 */
@Suppress("UNCHECKED_CAST")
class ServerSession : ExternalResource() {
    lateinit var server: StubServer
    lateinit var auth: AuthTokenStore
    lateinit var users: UserRepository
    lateinit var remote: PlatformRepository
    lateinit var vehicles: VehicleRepository
    lateinit var orders: OrderRepository
    lateinit var wallet: RemoteDataSourceHolder

    override fun before() {
        server = StubServer.start()
        System.setProperty(NetworkClients.SERVER_SETTING, server.url())
        val context: Application = RuntimeEnvironment.getApplication()
        val prefs = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { context.preferencesDataStoreFile("jalritia") }
        auth = AuthTokenStore(prefs)
        val okHttp = NetworkClients.okHttpClient(context) { auth.getApiToken() }
        remote = PlatformRepository(NetworkClients.apolloClient("https://core.bikeshare.example/public/api/v1/graphql", okHttp, ApolloJsonScalarAdapter()))
        val systemIds = SystemIdRepository(prefs)
        val network = NetworkStateHolder(context)
        users = UserRepository(network, systemIds, AuthErrorHandler(), prefs,
            StorageModule.dataStore(context, "user", EntityDataStoreSerializer.USER as Serializer<UserEntity>), remote, IntercomPushClient())
        vehicles = VehicleRepository(network, systemIds, remote)
        orders = OrderRepository(remote)
        wallet = RemoteDataSourceHolder(remote)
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
