/*
 * Wraps one VehicleAvailabilityErrorCode in availabilityErrorCode; two instances are equal when
 * they hold the same code instance, compared with ==.
 */
package app.graphql;

import app.input.VehicleAvailabilityErrorCode;

public final class OnTripVehicleAvailabilityError {
    public final VehicleAvailabilityErrorCode availabilityErrorCode;

    public OnTripVehicleAvailabilityError(VehicleAvailabilityErrorCode availabilityErrorCode) {
        this.availabilityErrorCode = availabilityErrorCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnTripVehicleAvailabilityError)) {
            return false;
        }
        return this.availabilityErrorCode == ((OnTripVehicleAvailabilityError) other).availabilityErrorCode;
    }

    @Override
    public final int hashCode() {
        // Delegates to the code's own hashCode, so a null code makes this throw, while equals and
        // toString both accept null.
        return this.availabilityErrorCode.hashCode();
    }

    @Override
    public final String toString() {
        return "OnTripVehicleAvailabilityError(availabilityErrorCode=" + this.availabilityErrorCode + ")";
    }
}
