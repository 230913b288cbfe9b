/*
 * Declares two suspending Retrofit calls: a GET of configuration with build, version, client,
 * app-id and system query parameters returning a ConfigurationResponse, and a POST marking a push
 * notification received by path id.
 */
package app.platform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import no.talrebex.jalritia.model.ConfigurationResponse;

public interface ConfigurationApi {
    @retrofit2.http.GET("configuration")
    Object fetchConfiguration(@retrofit2.http.Query("build") int build, @retrofit2.http.Query("version") String version, @retrofit2.http.Query("client") String client, @retrofit2.http.Query("app-id") String appId, @retrofit2.http.Query("system") String system, Continuation<? super ConfigurationResponse> continuation);

    @retrofit2.http.POST("push_notification/received/{id}")
    Object pushReceivedNotification(@retrofit2.http.Path("id") String id, Continuation<? super Unit> continuation);
}
