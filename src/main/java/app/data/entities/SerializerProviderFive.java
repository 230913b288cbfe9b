/*
 * serializer() returns the shared GeneratedSerializerFive.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderFive {
    public final I9.a_2 serializer() {
        return GeneratedSerializerFive.INSTANCE;
    }
}
