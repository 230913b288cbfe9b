/*
 * serializer() returns the shared GeneratedSerializerEight.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderEight {
    public final I9.a_2 serializer() {
        return GeneratedSerializerEight.INSTANCE;
    }
}
