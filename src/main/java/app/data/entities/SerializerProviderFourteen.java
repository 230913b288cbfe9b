/*
 * serializer() returns the shared GeneratedSerializerFifteen.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderFourteen {
    public final I9.a_2 serializer() {
        return GeneratedSerializerFifteen.INSTANCE;
    }
}
