package no.talrebex.jalritia.model;

import com.mapbox.common.location.b_2;

/**
 * Unchecked. The message is built from a fixed prefix and the rejected type.
 */
public final class UnsupportedQrTypeException extends RuntimeException {
    public static final int $stable = 0;

    public UnsupportedQrTypeException(int type) {
        super(b_2.f(type, "Unsupported QR type: "));
    }
}
