/*
 * Unchecked exception with the fixed message "Cancelled QR scanning" and no cause.
 */
package no.talrebex.jalritia.model;

public final class CancelledQrScanningException extends RuntimeException {
    public static final int $stable = 0;

    public CancelledQrScanningException() {
        super("Cancelled QR scanning");
    }
}
