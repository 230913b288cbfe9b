/*
 * serializer() returns the shared GeneratedSerializerSixteen.INSTANCE each time it is called.
 */
package app.data.entities;

public final class SerializerProviderFifteen {
    public final I9.a_2 serializer() {
        return GeneratedSerializerSixteen.INSTANCE;
    }
}
