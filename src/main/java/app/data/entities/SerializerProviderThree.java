/*
 * serializer() returns the shared GeneratedSerializerThree.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderThree {
    public final I9.a_2 serializer() {
        return GeneratedSerializerThree.INSTANCE;
    }
}
