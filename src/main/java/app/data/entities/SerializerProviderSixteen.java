/*
 * serializer() returns the shared GeneratedSerializerTen.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderSixteen {
    public final I9.a_2 serializer() {
        return GeneratedSerializerTen.INSTANCE;
    }
}
