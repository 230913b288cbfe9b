package no.talrebex.jalritia.model;

import I5.Z3_2;

import d9.a_2;

import remote.RemoteDocumentType;

public enum PaymentDocumentType {
    ORDER,
    INVOICE,
    UNKNOWN;

    private static final a_2 $ENTRIES = Z3_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * UNKNOWN, and any constant added later without a case, maps to UNKNOWN__ instead of throwing.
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
