/*
 * Immutable event carrying the PartnerId2 of a detached partner account, compared by that id.
 */
package app.graphql;

import app.input.PartnerId2;
import java.util.Objects;

public final class PartnerAccountDetachedEvent {
    public final PartnerId2 partnerId;

    public PartnerAccountDetachedEvent(PartnerId2 partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public final String toString() {
        return "OnPartnerAccountDetached(partnerId=" + this.partnerId + ")";
    }

    @Override
    public final int hashCode() {
        // Dereferences partnerId directly, so a null id makes hashCode throw NullPointerException,
        // whereas equals accepts null ids through Objects.equals.
        return this.partnerId.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Two events with the same partnerId, or with both ids null, are equal.
        if (this != other) {
            if (other instanceof PartnerAccountDetachedEvent) {
                PartnerAccountDetachedEvent event = (PartnerAccountDetachedEvent)other;
                if (Objects.equals(this.partnerId, event.partnerId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
