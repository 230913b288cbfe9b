/*
 * Maps CardAction ordinals to case numbers once, at class load: ordinal 0 gives 1, ordinal 1 gives
 * 2, and any other ordinal gives 0.
 */
package app.profile.payments;

public abstract class CardActionSwitchMap {
    public static final int[] $SwitchMap$app$profile$payments$CardAction;

    static {
        int[] cardActionMap = new int[CardAction.values().length];
        try {
            CardAction action = CardAction.CARD_ADD;
            cardActionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CardAction action = CardAction.CARD_ADD;
            cardActionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$profile$payments$CardAction = cardActionMap;
    }
}
