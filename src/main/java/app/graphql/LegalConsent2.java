/*
 * Value object pairing a LegalConsentEnforcement with a LegalConsentType2; equality, hashing and
 * text all depend on both fields.
 */
package app.graphql;

import app.input.LegalConsentEnforcement;
import app.input.LegalConsentType2;

public final class LegalConsent2 {
    public final LegalConsentEnforcement enforcement;
    public final LegalConsentType2 type;

    public LegalConsent2(LegalConsentEnforcement legalConsentEnforcement, LegalConsentType2 legalConsentType2) {
        this.enforcement = legalConsentEnforcement;
        this.type = legalConsentType2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LegalConsent2)) {
            return false;
        }
        LegalConsent2 legalConsent2 = (LegalConsent2) other;
        // Both fields are compared with ==, so equality needs the very same instances, as with
        // enum constants.
        return this.enforcement == legalConsent2.enforcement && this.type == legalConsent2.type;
    }

    @Override
    public final int hashCode() {
        // Same as 31 * enforcement hash + type hash; for example, hashes 2 and 5 give 62 + 5 = 67.
        // A null field makes this throw.
        return this.type.hashCode() + (this.enforcement.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LegalConsent(enforcement=" + this.enforcement + ", type=" + this.type + ")";
    }
}
