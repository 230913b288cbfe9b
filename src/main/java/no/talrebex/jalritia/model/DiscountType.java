package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

/**
 * Same constant names as ProductType, but in the opposite order, so their ordinals differ.
 */
public enum DiscountType {
    RELATIVE,
    ABSOLUTE;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

}
