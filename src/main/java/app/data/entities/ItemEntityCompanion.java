package app.data.entities;

/**
 * Companion for ItemEntity; serializer() hands back the static ItemEntitySerializer.instance
 * field.
 */
public final class ItemEntityCompanion {
    public final I9.a_2 serializer() {
        return ItemEntitySerializer.instance;
    }
}
