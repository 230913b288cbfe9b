/*
 * Apollo query result holding one int, virtuallyCapableVehicleCount, with value equality on that
 * int alone.
 */
package app.graphql;

import text.StringFormatter;

public final class VirtuallyCapableVehicleCount implements com.apollographql.apollo3.api.Query.Data {
    public final int virtuallyCapableVehicleCount;

    public VirtuallyCapableVehicleCount(int virtuallyCapableVehicleCount) {
        this.virtuallyCapableVehicleCount = virtuallyCapableVehicleCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VirtuallyCapableVehicleCount)) {
            return false;
        }
        return this.virtuallyCapableVehicleCount == ((VirtuallyCapableVehicleCount) other).virtuallyCapableVehicleCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int unchanged, so a count of 12 hashes to 12.
        return Integer.hashCode(this.virtuallyCapableVehicleCount);
    }

    @Override
    public final String toString() {
        // The text comes from StringFormatter.appendInt, given the prefix builder, the count and
        // the closing parenthesis, instead of from string concatenation.
        return StringFormatter.appendInt(new StringBuilder("Data(virtuallyCapableVehicleCount="), this.virtuallyCapableVehicleCount, ")");
    }
}
