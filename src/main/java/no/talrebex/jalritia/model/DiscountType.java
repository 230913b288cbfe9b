/*
 * Two kinds of discount, RELATIVE and ABSOLUTE; getEntries returns the constants in declaration
 * order.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DiscountType {
    RELATIVE,
    ABSOLUTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
