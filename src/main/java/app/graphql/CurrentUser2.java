/*
 * Immutable value holding whether a user's email is confirmed, with equality, hash code and string
 * form derived from that single flag.
 */
package app.graphql;

public final class CurrentUser2 {
    public final boolean emailConfirmed;

    public CurrentUser2(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    @Override
    public final String toString() {
        return "CurrentUser(emailConfirmed=" + this.emailConfirmed + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.emailConfirmed);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; a null or non-CurrentUser2 argument fails
        // instanceof and returns false.
        if (this != other) {
            if (other instanceof CurrentUser2) {
                CurrentUser2 user = (CurrentUser2)other;
                if (this.emailConfirmed == user.emailConfirmed) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
