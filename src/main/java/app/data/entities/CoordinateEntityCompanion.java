package app.data.entities;

/**
 * Returns the static GeneratedSerializerNine.INSTANCE field; nothing is created per call.
 */
public final class CoordinateEntityCompanion {
    public final I9.a_2 serializer() {
        return GeneratedSerializerNine.INSTANCE;
    }
}
