/*
 * serializer() returns the shared GeneratedSerializerOne.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderOne {
    public final I9.a_2 serializer() {
        return GeneratedSerializerOne.INSTANCE;
    }
}
