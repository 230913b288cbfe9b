/*
 * Immutable serializable value holding one flag, with equality, hash and text form all based on
 * that flag alone. Its companion returns SystemConfigurationEntitySerializer.INSTANCE as its
 * serializer, and the bit-mask constructor falls back to false when the flag is absent.
 */
package app.data.entities;

@kotlinx.serialization.Serializable
public final class ConfigurationEntity {
    public static final ConfigurationEntityCompanion Companion;
    public final boolean showAgreedToSendDataToThirdParties;

    static {
        Companion = new ConfigurationEntityCompanion();
    }

    // Deserialization constructor; the bit mask marks the fields present in the input.
    public ConfigurationEntity(int seenFields, boolean showAgreedToSendDataToThirdParties) {
        // Only bit 0 is tested. So seenFields 0 gives false even if true is passed, seenFields 1
        // keeps the passed value, and higher bits are ignored.
        if ((seenFields & 1) == 0) {
            this.showAgreedToSendDataToThirdParties = false;
        } else {
            this.showAgreedToSendDataToThirdParties = showAgreedToSendDataToThirdParties;
        }
    }

    public ConfigurationEntity(boolean showAgreedToSendDataToThirdParties) {
        super();
        this.showAgreedToSendDataToThirdParties = showAgreedToSendDataToThirdParties;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ConfigurationEntity)) {
            return false;
        }

        return this.showAgreedToSendDataToThirdParties == ((ConfigurationEntity)other).showAgreedToSendDataToThirdParties;
    }

    public int hashCode() {
        // Uses only the flag, as equals does, so equal entities always hash alike.
        return Boolean.hashCode(this.showAgreedToSendDataToThirdParties);
    }

    public String toString() {
        return "ConfigurationEntity(showAgreedToSendDataToThirdParties=" + this.showAgreedToSendDataToThirdParties + ")";
    }
}
