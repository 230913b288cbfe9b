/*
 * Unchecked exception with the fixed message "Missing QR data".
 */
package no.talrebex.jalritia.model;

public final class MissingQrDataException extends RuntimeException {
    public static final int $stable = 0;

    public MissingQrDataException() {
        super("Missing QR data");
    }
}
