/*
 * serializer() returns the shared EndConfigurationEntitySerializer.INSTANCE each time it is
 * called.
 */
package app.data.entities;

public final class SerializerProviderTwelve {
    public final I9.a_2 serializer() {
        return EndConfigurationEntitySerializer.INSTANCE;
    }
}
