package app.platform

import app.graphql.RateTripMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.ApiToken
import no.talrebex.jalritia.model.ApolloJsonScalar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

// J9: once signed in, the app's clients send the stored API token with every request, to the
// server that the setting names.
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        System.setProperty(NetworkClients.SERVER_SETTING, server.url())
    }

    @After
    fun stop() {
        System.clearProperty(NetworkClients.SERVER_SETTING)
        server.stop()
    }

    private fun errorCodeOfRatingWith(token: String?): Any? = runBlocking {
        val okHttp = NetworkClients.okHttpClient(RuntimeEnvironment.getApplication()) { token?.let { ApiToken(it) } }
        val client = NetworkClients.apolloClient("https://core.bikeshare.example/public/api/v1/graphql", okHttp, NoJson)
        val response = client.mutation(RateTripMutation("t1", 5)).execute()
        (response.errors!!.first().extensions!!["details"] as Map<*, *>)["code"]
    }

    @Test
    fun j9TokenFromTheStoreTravelsAsBearerHeader() {
        assertEquals("ERR_MISSING_AUTH_TOKEN", errorCodeOfRatingWith(null))
        // A token the server never issued reaches it, so it is refused as invalid, not as missing.
        assertEquals("ERR_INVALID_AUTH_TOKEN", errorCodeOfRatingWith("not-issued"))
    }

    /** The rating answer has no JSON scalar; the client only needs one registered. */
    private object NoJson : Adapter<ApolloJsonScalar> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApolloJsonScalar = throw UnsupportedOperationException()
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApolloJsonScalar) = throw UnsupportedOperationException()
    }
}
