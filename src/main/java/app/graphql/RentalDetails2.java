/*
 * Immutable trio of a double totalCostIncurred and two ints, duration and
 * tripAdditionalMinutesPeriodCount, with value equality over all three.
 */
package app.graphql;


public final class RentalDetails2 {
    public final int duration;
    public final double totalCostIncurred;
    public final int tripAdditionalMinutesPeriodCount;

    /**
     * Arguments come cost first, then duration, then count, which differs from the field order;
     * passing the two ints the wrong way round still compiles.
     */
    public RentalDetails2(double totalCostIncurred, int duration, int tripAdditionalMinutesPeriodCount) {
        this.totalCostIncurred = totalCostIncurred;
        this.duration = duration;
        this.tripAdditionalMinutesPeriodCount = tripAdditionalMinutesPeriodCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RentalDetails2)) {
            return false;
        }
        RentalDetails2 rentalDetails2 = (RentalDetails2) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.totalCostIncurred, rentalDetails2.totalCostIncurred) == 0 && this.duration == rentalDetails2.duration && this.tripAdditionalMinutesPeriodCount == rentalDetails2.tripAdditionalMinutesPeriodCount;
    }

    @Override
    public final int hashCode() {
        // Equals (costHash * 31 + duration) * 31 + count; for example, cost 0.0 (hash 0), duration
        // 10 and count 2 give 10 * 31 + 2 = 312.
        return Integer.hashCode(this.tripAdditionalMinutesPeriodCount) + (Double.hashCode(this.totalCostIncurred) * 31 + Integer.hashCode(this.duration)) * 31;
    }

    @Override
    public final String toString() {
        return "RentalDetails(totalCostIncurred=" + this.totalCostIncurred + ", duration=" + this.duration + ", tripAdditionalMinutesPeriodCount=" + this.tripAdditionalMinutesPeriodCount + ")";
    }
}
