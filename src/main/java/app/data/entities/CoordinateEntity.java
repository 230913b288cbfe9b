/*
 * Immutable serializable latitude and longitude pair, with equality, hashing and text form over
 * both doubles. Its companion returns GeneratedSerializerNine.INSTANCE as its serializer, and the
 * bit-mask constructor fills any absent coordinate with 0.0.
 */
package app.data.entities;

@kotlinx.serialization.Serializable
public final class CoordinateEntity {
    public static final CoordinateEntityCompanion Companion;
    public final double latitude;
    public final double longitude;

    static {
        Companion = new CoordinateEntityCompanion();
    }

    public CoordinateEntity(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Deserialization constructor; fields missing from the bit mask default to 0.0.
    public CoordinateEntity(int seenFields, double latitude, double longitude) {
        // Bit 0 guards latitude and bit 1 guards longitude. For example, seenFields 2 yields
        // latitude 0.0 and keeps the passed longitude.
        if ((seenFields & 1) == 0) {
            this.latitude = 0.0;
        } else {
            this.latitude = latitude;
        }
        if ((seenFields & 2) == 0) {
            this.longitude = 0.0;
        } else {
            this.longitude = longitude;
        }
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CoordinateEntity)) {
            return false;
        }

        // Double.compare is used instead of ==, so NaN equals NaN while 0.0 and -0.0 differ, which
        // keeps equals consistent with Double.hashCode.
        if(Double.compare(this.latitude, ((CoordinateEntity)other).latitude) != 0) {
            return false;
        }

        if(Double.compare(this.longitude, ((CoordinateEntity)other).longitude) != 0) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The result is 31 times the latitude hash plus the longitude hash, so swapping the two
        // values usually changes the hash.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 0x1F);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CoordinateEntity(latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(")");
        return builder.toString();
    }

}
