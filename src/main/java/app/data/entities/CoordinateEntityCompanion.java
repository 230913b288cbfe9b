/*
 * serializer() returns the shared GeneratedSerializerNine.INSTANCE each time it is called.
 */
package app.data.entities;

public final class CoordinateEntityCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return GeneratedSerializerNine.INSTANCE;
    }
}
