/*
 * Builds two ordinal-to-case tables at class load, one for OrderStatus and one for InvoiceStatus.
 * Each write has its own try that swallows NoSuchFieldError, so a constant missing at run time
 * leaves its slot 0, as does any constant not listed. The invoice table here numbers the statuses
 * differently from InvoiceStatusSwitchMap: PAID is 1 here but 3 there, and DRAFT is 2 here but 1
 * there, so a case number read from one table means something different in the other.
 */
package app.profile.payments;

import no.talrebex.jalritia.model.InvoiceStatus;
import no.talrebex.jalritia.model.OrderStatus;

public abstract class StatusSwitchMaps {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$OrderStatus;
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$InvoiceStatus;

    static {
        // Order cases are COMPLETED 1, CREATED 2, PENDING_PAYMENT 3, PENDING_REFUND 4,
        // PAYMENT_FAILED 5 and CANCELLED 6; any other OrderStatus reads 0.
        int[] orderMap = new int[OrderStatus.values().length];
        try {
            // Indexing by ordinal() keeps the table correct however OrderStatus orders its
            // constants.
            orderMap[OrderStatus.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderMap[OrderStatus.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderMap[OrderStatus.PENDING_PAYMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderMap[OrderStatus.PENDING_REFUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderMap[OrderStatus.PAYMENT_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderMap[OrderStatus.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$no$talrebex$jalritia$model$OrderStatus = orderMap;
        // Sized by values().length, so every InvoiceStatus ordinal has a slot even when it is not
        // listed below.
        int[] invoiceMap = new int[InvoiceStatus.values().length];
        try {
            // PAID comes first here, then DRAFT and OPEN; COLLECTION_FAILED, UNCOLLECTIBLE and
            // VOID keep 4 to 6, the same values as in the other table.
            invoiceMap[InvoiceStatus.PAID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.DRAFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.COLLECTION_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.UNCOLLECTIBLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            invoiceMap[InvoiceStatus.VOID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$no$talrebex$jalritia$model$InvoiceStatus = invoiceMap;
    }
}
