/*
 * serializer() returns the shared TripEntitySerializer.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderEleven {
    public final I9.a_2 serializer() {
        return TripEntitySerializer.INSTANCE;
    }
}
