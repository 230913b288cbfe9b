package app.data.entities;

/**
 * Companion for ConfigurationEntity; serializer() hands back the static
 * SystemConfigurationEntitySerializer.instance field.
 */
public final class ConfigurationEntityCompanion {
    public final I9.a_2 serializer() {
        return SystemConfigurationEntitySerializer.instance;
    }
}
