// Stand-in of the Intercom support-chat SDK (its served SDK needs ~39 Compose-era libraries): only the members the app calls.
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {
    void onCountUpdate(int count);
}
