/*
 * serializer() returns the shared StationIdEntitySerializer.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderThirteen {
    public final I9.a_2 serializer() {
        return StationIdEntitySerializer.INSTANCE;
    }
}
