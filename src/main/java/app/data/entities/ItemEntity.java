package app.data.entities;

/**
 * One price-matrix line: type, price per period, period count and period duration. All four are
 * required on input.
 */
@I9.f_2
public final class ItemEntity {
    public static final ItemEntityCompanion Companion;
    public static final I9.a_2[] childSerializers;
    public final PriceMatrixItemType type;
    public final double pricePerPeriod;
    public final int numberOfPeriods;
    public final long periodDuration;

    static {
        Companion = new ItemEntityCompanion();
        // Only the type field has an entry here, built from the enum's values. The three null
        // slots cover the other fields in declaration order.
        childSerializers = new I9.a_2[]{M9.d0_2.e("no.talrebex.jalritia.data.local.entities.PriceMatrixEntity.ItemTypeEntity", PriceMatrixItemType.values()), null, null, null};
    }

    // Deserialization constructor; all four fields are required.
    public ItemEntity(int seenFields, PriceMatrixItemType type, double pricePerPeriod, int numberOfPeriods, t9.a_2 periodDuration) {
        // 15 is 0b1111, one bit per field. For example, seenFields = 0b0111 means periodDuration
        // was absent, and this check fails.
        if (15 != (seenFields & 0xf)) {
            M9.d0_2.j(seenFields, 15, ItemEntitySerializer.descriptor);
            // The throw marks this path as not completing, so the final fields need no assignment
            // on it.
            throw null;
        }
        this.type = type;
        this.pricePerPeriod = pricePerPeriod;
        this.numberOfPeriods = numberOfPeriods;
        // Only the long held in the deserialized duration value is kept.
        this.periodDuration = periodDuration.s;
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

        if(Double.compare(this.pricePerPeriod, ((ItemEntity)other).pricePerPeriod) != 0) {
            return false;
        }

        if(this.numberOfPeriods != ((ItemEntity)other).numberOfPeriods) {
            return false;
        }

        // The durations are compared through t9.a_2.c, not with ==.
        if(!t9.a_2.c(this.periodDuration, ((ItemEntity)other).periodDuration)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The usual 31-multiplier chain over type, pricePerPeriod and numberOfPeriods. The
        // duration is added last.
        int withPeriods = y.j_2.b(this.numberOfPeriods, r1.r_2.b(this.pricePerPeriod, this.type.hashCode() * 0x1F, 0x1F), 0x1F);
        int durationConstant = t9.a_2.v;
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
        builder.append(t9.a_2.h(this.periodDuration));
        builder.append(")");
        return builder.toString();
    }

}
