/*
 * serializer() returns the shared GeneratedSerializerSix.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderSix {
    public final I9.a_2 serializer() {
        return GeneratedSerializerSix.INSTANCE;
    }
}
