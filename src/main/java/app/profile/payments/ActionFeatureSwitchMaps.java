/*
 * Builds int tables once, at class load, that turn enum ordinals into small case numbers. It fills
 * tables for CardAction and RequestStatus, plus a local table for WalletAction. Each slot is
 * written in its own try block that swallows NoSuchFieldError, so a constant missing at run time
 * leaves its slot at 0 instead of failing class initialization. Slots that are never written also
 * read 0.
 */
package app.profile.payments;

import status.RequestStatus;

public abstract class ActionFeatureSwitchMaps {
    public static final int[] $SwitchMap$app$profile$payments$CardAction;
    public static final int[] $SwitchMap$status$RequestStatus;

    static {
        // The table is sized by values().length, so it has one slot per CardAction constant.
        int[] cardActionMap = new int[CardAction.values().length];
        try {
            // Only ordinal 2 is set, so a CardAction of ordinal 2 reads 1 and every other ordinal
            // reads 0.
            cardActionMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$profile$payments$CardAction = cardActionMap;
        int[] requestStatusMap = new int[RequestStatus.values().length];
        try {
            // Ordinals 0, 1 and 2 get 1, 2 and 3 in turn, and any further RequestStatus ordinal
            // reads 0.
            requestStatusMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestStatus status = RequestStatus.SUCCESS;
            requestStatusMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestStatus status = RequestStatus.SUCCESS;
            requestStatusMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Ordinals 0, 1 and 2 of WalletAction get 1, 2 and 3, in the same layout as the
        // RequestStatus table.
        int[] walletActionMap = new int[WalletAction.values().length];
        try {
            walletActionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            WalletAction action = WalletAction.WALLET_ENABLE;
            walletActionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            WalletAction action = WalletAction.WALLET_ENABLE;
            walletActionMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$status$RequestStatus = requestStatusMap;
    }
}
