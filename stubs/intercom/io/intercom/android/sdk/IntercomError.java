// Stand-in of the Intercom support-chat SDK (its served SDK needs ~39 Compose-era libraries): only the members the app calls.
package io.intercom.android.sdk;

public final class IntercomError {
    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "IntercomError(" + errorCode + ", " + errorMessage + ")";
    }
}
