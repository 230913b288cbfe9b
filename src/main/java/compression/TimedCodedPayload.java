/*
 * Immutable code and payload pair that also carries a fixed timeout of 60000 ms, which is one
 * minute, set for every instance by the constructor.
 */
package compression;

import ob.l;

public final class TimedCodedPayload {
    public final int code;
    public final l payload;
    public final long timeoutMillis;

    public TimedCodedPayload(int code, l payload) {
        this.code = code;
        this.payload = payload;
        this.timeoutMillis = 60000L;
    }
}
