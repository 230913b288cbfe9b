/*
 * Three payment document types and their mapping to RemoteDocumentType.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import remote.RemoteDocumentType;

public enum PaymentDocumentType {
    ORDER,
    INVOICE,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * ORDER maps to order and INVOICE maps to invoice. UNKNOWN falls to the default branch and
     * maps to UNKNOWN__, as would any further constant added without its own case.
     */
    public final RemoteDocumentType toRemote() {
        RemoteDocumentType result;
        switch (this) {
            case ORDER:
                result = RemoteDocumentType.order;
                break;
            case INVOICE:
                result = RemoteDocumentType.invoice;
                break;
            default:
                result = RemoteDocumentType.UNKNOWN__;
                break;
        }
        return result;
    }
}
