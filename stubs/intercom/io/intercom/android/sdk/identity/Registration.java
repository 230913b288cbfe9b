// Stand-in of the Intercom support-chat SDK (its served SDK needs ~39 Compose-era libraries): only the members the app calls.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public final class Registration {
    private String userId;
    private UserAttributes userAttributes;

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        this.userAttributes = userAttributes;
        return this;
    }
}
