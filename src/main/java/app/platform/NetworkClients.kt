package app.platform

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.network.okHttpClient
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import java.net.URI
import java.util.concurrent.TimeUnit
import no.talrebex.jalritia.model.ApiToken
import no.talrebex.jalritia.model.ApolloJsonScalar
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The app's HTTP and GraphQL clients, as DependencyFactory's providers 7 and 6 build them.
 */
object NetworkClients {
    /**
     * Setting (system property) that points the server URLs named in the code at another origin,
     * e.g. `http://127.0.0.1:8080` for the stand-in server on this machine; the path stays.
     */
    const val SERVER_SETTING = "jalritia.server"

    fun serverUrl(url: String): String {
        val origin = System.getProperty(SERVER_SETTING)?.trimEnd('/') ?: return url
        return origin + URI(url).rawPath
    }

    /** Provider 7: cache under cacheDir/http, the auth token on each request, 30 s timeouts. */
    fun okHttpClient(context: Context, apiToken: suspend () -> ApiToken?): OkHttpClient =
        OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
            .addInterceptor(AuthenticationInterceptor(apiToken))
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()

    /** Provider 6: the GraphQL client on [url], the JSON scalar and ErrorLoggingInterceptor. */
    fun apolloClient(url: String, okHttpClient: OkHttpClient, jsonScalarAdapter: Adapter<ApolloJsonScalar>): ApolloClient =
        ApolloClient.Builder()
            .serverUrl(serverUrl(url))
            .okHttpClient(okHttpClient)
            .addCustomScalarAdapter(CustomScalarType("JSON", ApolloJsonScalar::class.qualifiedName!!), jsonScalarAdapter)
            .addInterceptor(ErrorLoggingInterceptor())
            .build()
}

/** Flow.catch for Java callers, where `catch` is a keyword (ErrorLoggingInterceptor): [action] logs the error, which then reaches the caller. */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch { action(it); throw it }
