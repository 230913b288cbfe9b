/*
 * Unchecked exception whose message ends with the int type; for example, 7 gives "Unsupported QR
 * type: 7".
 */
package no.talrebex.jalritia.model;

public final class UnsupportedQrTypeException extends RuntimeException {
    public static final int $stable = 0;

    public UnsupportedQrTypeException(int type) {
        super("Unsupported QR type: " + type);
    }
}
