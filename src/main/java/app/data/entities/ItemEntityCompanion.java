package app.data.entities;

/**
 * Companion for ItemEntity; serializer() hands back the static PriceMatrixItemEntitySerializer.INSTANCE
 * field.
 */
public final class ItemEntityCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return PriceMatrixItemEntitySerializer.INSTANCE;
    }
}
