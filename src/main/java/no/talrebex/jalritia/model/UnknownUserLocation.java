/*
 * UserLocation singleton shared through INSTANCE; the private constructor blocks construction
 * elsewhere.
 */
package no.talrebex.jalritia.model;

public final class UnknownUserLocation extends UserLocation {
    public static final int $stable = 0;
    public static final UnknownUserLocation INSTANCE = new UnknownUserLocation();

    private UnknownUserLocation() {
        super();
    }
}
