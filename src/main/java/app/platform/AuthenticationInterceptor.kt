package app.platform

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.ApiToken
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's API token (AuthTokenStore.getApiToken) as `Authorization: Bearer`
 * on each request; without a token the request goes out unchanged.
 */
class AuthenticationInterceptor(private val apiToken: suspend () -> ApiToken?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { apiToken() }?.value
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
