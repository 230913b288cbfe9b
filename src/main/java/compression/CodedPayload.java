/*
 * Pairs an int code with an l payload in one immutable holder.
 */
package compression;

import ob.l;

public final class CodedPayload {
    public final int code;
    public final l payload;

    public CodedPayload(int code, l payload) {
        this.code = code;
        this.payload = payload;
    }
}
