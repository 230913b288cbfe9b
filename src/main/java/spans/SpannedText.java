/*
 * Subtype whose spans SpannedTextBuilder pushes in reverse order.
 */
package spans;

import android.text.SpannableStringBuilder;

public final class SpannedText extends SpannableStringBuilder {

    public SpannedText(CharSequence text) {
        super(text);
    }
}
