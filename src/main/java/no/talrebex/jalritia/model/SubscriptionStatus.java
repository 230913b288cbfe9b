/*
 * Four subscription states, including UNKNOWN; getEntries returns them in declaration order from a
 * list built once at class load.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SubscriptionStatus {
    ACTIVATED,
    PENDING,
    DISABLED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
