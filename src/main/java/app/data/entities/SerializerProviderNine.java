/*
 * serializer() returns the shared GeneratedSerializerEleven.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderNine {
    public final I9.a_2 serializer() {
        return GeneratedSerializerEleven.INSTANCE;
    }
}
