/*
 * Apollo mutation result holding one boolean, requestEmailConfirmation. Two instances are equal
 * exactly when that flag matches, and hashCode and toString are built from it alone.
 */
package app.graphql;

public final class EmailConfirmationRequest implements com.apollographql.apollo3.api.Mutation.Data {
    public final boolean requestEmailConfirmation;

    public EmailConfirmationRequest(boolean request) {
        this.requestEmailConfirmation = request;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmailConfirmationRequest)) {
            return false;
        }
        return this.requestEmailConfirmation == ((EmailConfirmationRequest) other).requestEmailConfirmation;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values can
        // occur.
        return Boolean.hashCode(this.requestEmailConfirmation);
    }

    @Override
    public final String toString() {
        return "Data(requestEmailConfirmation=" + this.requestEmailConfirmation + ")";
    }
}
