/*
 * Immutable pair of flags for the reserve button, visible and enabled, with equality, hash and
 * text form over both.
 */
package app.ui.vehicle;

public final class ReserveButtonViewState {
    public final boolean isVisible;
    public final boolean isEnabled;

    public ReserveButtonViewState(boolean isVisible, boolean isEnabled) {
        super();
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ReserveButtonViewState)) {
            return false;
        }

        if(isVisible != ((ReserveButtonViewState)other).isVisible) {
            return false;
        }

        if(isEnabled != ((ReserveButtonViewState)other).isEnabled) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The hash is 31 times the visible hash plus the enabled hash. Boolean.hashCode gives 1231
        // for true and 1237 for false, so (true, false) hashes to 1231*31 + 1237 = 39398.
        int result = Boolean.hashCode(isVisible) * 0x1F;
        return Boolean.hashCode(isEnabled) + result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ReserveButtonViewState(isVisible=");
        builder.append(isVisible);
        builder.append(", isEnabled=");
        builder.append(isEnabled);
        builder.append(")");
        return builder.toString();
    }
}
