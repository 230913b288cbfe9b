// Stand-in of the Intercom support-chat SDK (its served SDK needs ~39 Compose-era libraries): only the members the app calls.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.content.Context;
import java.util.Map;

public final class IntercomPushClient {
    private String token;

    /** Keeps the device token; no chat service is reached. */
    public void sendTokenToIntercom(Context context, String token) {
        this.token = token;
    }

    /** A push is taken as Intercom's when one of its keys names Intercom. */
    public boolean isIntercomPush(Map<String, String> message) {
        for (String key : message.keySet()) {
            if (key.startsWith("intercom")) return true;
        }
        return false;
    }

    /** The stand-in has no messenger to show a push in. */
    public void handlePush(Application application, Map<String, String> message) {
    }
}
