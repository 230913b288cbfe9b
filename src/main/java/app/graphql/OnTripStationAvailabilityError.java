/*
 * Wraps one StationAvailabilityErrorCode; two instances are equal when they hold the same code
 * instance, compared with ==.
 */
package app.graphql;

import app.input.StationAvailabilityErrorCode;

public final class OnTripStationAvailabilityError {
    public final StationAvailabilityErrorCode errorCode;

    public OnTripStationAvailabilityError(StationAvailabilityErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnTripStationAvailabilityError)) {
            return false;
        }
        return this.errorCode == ((OnTripStationAvailabilityError) other).errorCode;
    }

    @Override
    public final int hashCode() {
        // Delegates to the code's hashCode, so a null code makes this throw, while equals and
        // toString accept null.
        return this.errorCode.hashCode();
    }

    @Override
    public final String toString() {
        return "OnTripStationAvailabilityError(errorCode=" + this.errorCode + ")";
    }
}
