/*
 * serializer() returns the shared GeneratedSerializerSeven.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderSeven {
    public final I9.a_2 serializer() {
        return GeneratedSerializerSeven.INSTANCE;
    }
}
