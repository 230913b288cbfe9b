// Stand-in of the Intercom support-chat SDK (its served SDK needs ~39 Compose-era libraries): only the members the app calls.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;
import java.util.ArrayList;
import java.util.List;

public final class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static final Intercom CLIENT = new Intercom();

    private String userHash;
    private Registration registration;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;
    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();

    public static Intercom client() {
        return CLIENT;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    /** No chat service is reached: the user is taken as identified. */
    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        this.registration = registration;
        callback.onSuccess();
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        this.inAppMessageVisibility = visibility;
    }

    /** No conversations exist here: a new listener hears a count of zero. */
    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.add(listener);
        listener.onCountUpdate(0);
    }

    /** The messenger screen is not part of the stand-in; presenting it does nothing. */
    public void present() {
    }
}
