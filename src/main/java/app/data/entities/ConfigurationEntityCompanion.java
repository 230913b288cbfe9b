package app.data.entities;

/**
 * Companion for ConfigurationEntity; serializer() hands back the static
 * SystemConfigurationEntitySerializer.INSTANCE field.
 */
public final class ConfigurationEntityCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return SystemConfigurationEntitySerializer.INSTANCE;
    }
}
