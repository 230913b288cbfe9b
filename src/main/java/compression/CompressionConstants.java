/*
 * Holds one shared constant, HEADER_BYTES, built by v_2.f from a fixed string literal once when
 * the class loads.
 */
package compression;

import G5.v_2;

import ob.l;

public abstract class CompressionConstants {
    public static final l HEADER_BYTES;

    static {
        l preloaded = l.v;
        HEADER_BYTES = v_2.f("000000ffff");
    }
}
