/*
 * Immutable holder of one boolean, email, with equality, hashing and text based on that flag
 * alone.
 */
package app.graphql;

public final class RequiredUserInputFields {
    public final boolean email;

    public RequiredUserInputFields(boolean email) {
        this.email = email;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequiredUserInputFields)) {
            return false;
        }
        return this.email == ((RequiredUserInputFields) other).email;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.email);
    }

    @Override
    public final String toString() {
        return "RequiredUserInputFields(email=" + this.email + ")";
    }
}
