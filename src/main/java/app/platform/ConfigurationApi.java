package app.platform;

import core.Unit;
import coroutines.Continuation;
import no.talrebex.jalritia.model.ConfigurationResponse;

public interface ConfigurationApi {
    /**
     * Sends build, version, client, app-id and system as query parameters. The
     * ConfigurationResponse arrives through the continuation.
     */
    @http.QueryEndpoint("configuration")
    Object fetchConfiguration(@http.Query("build") int build, @http.Query("version") String version, @http.Query("client") String client, @http.Query("app-id") String appId, @http.Query("system") String system, Continuation<? super ConfigurationResponse> continuation);

    @http.PathEndpoint("push_notification/received/{id}")
    Object pushReceivedNotification(@http.Path("id") String id, Continuation<? super Unit> continuation);
}
