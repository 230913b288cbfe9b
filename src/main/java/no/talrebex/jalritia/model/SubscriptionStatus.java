package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

/**
 * Ordinals follow declaration order, with UNKNOWN last.
 */
public enum SubscriptionStatus {
    ACTIVATED,
    PENDING,
    DISABLED,
    UNKNOWN;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

}
