/*
 * Immutable serializable price item made of an enum type, a price per period, a count of periods
 * and a period length stored as a long. toString shows that length as a nanosecond Duration. The
 * static typeSerializers array supplies an enum serializer for the first field and null for the
 * other three, and the bit-mask constructor refuses input that lacks any of the four fields.
 */
package app.data.entities;

@kotlinx.serialization.Serializable
public final class ItemEntity {
    public static final ItemEntityCompanion Companion;
    public static final kotlinx.serialization.KSerializer[] typeSerializers;
    public final PriceMatrixItemType type;
    public final double pricePerPeriod;
    public final int numberOfPeriods;
    public final long periodDuration;

    static {
        Companion = new ItemEntityCompanion();
        // The enum serializer is built from PriceMatrixItemType.values() under the given serial
        // name. The three nulls line up with the primitive fields, which need no extra serializer.
        typeSerializers = new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.PriceMatrixEntity.ItemTypeEntity", PriceMatrixItemType.values()), null, null, null};
    }

    // Deserialization constructor; all four fields are required.
    public ItemEntity(int seenFields, PriceMatrixItemType type, double pricePerPeriod, int numberOfPeriods, long periodDuration) {
        // Masking with 0xf keeps bits 0 to 3. For example, seenFields 7 means periodDuration is
        // missing, 7 is not 15, and a missing-field exception carrying
        // PriceMatrixItemEntitySerializer's descriptor is thrown. seenFields 31 passes, because 31
        // & 15 is 15.
        if (15 != (seenFields & 0xf)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 15, PriceMatrixItemEntitySerializer.INSTANCE.getDescriptor());
            // The preceding call does not return normally; this throw only ends the branch so the
            // fields below stay definitely assigned.
            throw null;
        }
        this.type = type;
        this.pricePerPeriod = pricePerPeriod;
        this.numberOfPeriods = numberOfPeriods;
        this.periodDuration = periodDuration;
    }

    public ItemEntity(PriceMatrixItemType type, double pricePerPeriod, int numberOfPeriods, long periodDuration) {
        super();
        this.type = type;
        this.pricePerPeriod = pricePerPeriod;
        this.numberOfPeriods = numberOfPeriods;
        this.periodDuration = periodDuration;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ItemEntity)) {
            return false;
        }

        if(this.type != ((ItemEntity)other).type) {
            return false;
        }

        // Double.compare makes NaN prices equal each other and keeps 0.0 apart from -0.0.
        if(Double.compare(this.pricePerPeriod, ((ItemEntity)other).pricePerPeriod) != 0) {
            return false;
        }

        if(this.numberOfPeriods != ((ItemEntity)other).numberOfPeriods) {
            return false;
        }

        if(this.periodDuration != ((ItemEntity)other).periodDuration) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Computes ((h(type)*31 + h(price))*31 + periods)*31, then adds h(duration) on the next
        // line. int overflow simply wraps.
        int withPeriods = ((this.type.hashCode() * 0x1F + Double.hashCode(this.pricePerPeriod)) * 0x1F + this.numberOfPeriods) * 0x1F;
        return Long.hashCode(this.periodDuration) + withPeriods;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ItemEntity(type=");
        builder.append(this.type);
        builder.append(", pricePerPeriod=");
        builder.append(this.pricePerPeriod);
        builder.append(", numberOfPeriods=");
        builder.append(this.numberOfPeriods);
        builder.append(", periodDuration=");
        // The long is read as nanoseconds for display only. For example, 60000000000 prints as 1m.
        builder.append(kotlin.time.DurationKt.toDuration(this.periodDuration, kotlin.time.DurationUnit.NANOSECONDS));
        builder.append(")");
        return builder.toString();
    }

}
