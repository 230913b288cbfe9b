/*
 * serializer() returns the shared GeneratedSerializerTwo.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderTwo {
    public final I9.a_2 serializer() {
        return GeneratedSerializerTwo.INSTANCE;
    }
}
