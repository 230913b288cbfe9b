/*
 * An immutable pair of an icon resource id and an icon colour resource id. It has value equality,
 * so two instances holding the same ids compare equal and hash alike.
 */
package app.profile.payments;

import text.StringBuilderUtils;

public final class CompletionStateImage {
    public final int iconResId;
    public final int iconColorResId;

    public CompletionStateImage(int iconResId, int iconColorResId) {
        this.iconResId = iconResId;
        this.iconColorResId = iconColorResId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletionStateImage)) {
            return false;
        }
        CompletionStateImage completionStateImage = (CompletionStateImage) o;
        // Both ids must match, and since they are plain ints there is no null case to handle.
        return this.iconResId == completionStateImage.iconResId && this.iconColorResId == completionStateImage.iconColorResId;
    }

    @Override
    public final int hashCode() {
        // The icon id is weighted by 31 before the colour id is added, so swapping the two values
        // changes the hash: ids (2, 5) give 2*31+5 = 67, while (5, 2) give 157.
        return Integer.hashCode(this.iconColorResId) + (Integer.hashCode(this.iconResId) * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("CompletionStateImage(iconResId=").append(this.iconResId).append(", iconColorResId="), this.iconColorResId, ")");
    }
}
