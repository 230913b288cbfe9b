/*
 * serializer() returns the shared PriceMatrixEntitySerializer.instance field each time it is
 * called.
 */
package app.data.entities;

public final class SerializerProviderFour {
    public final I9.a_2 serializer() {
        return PriceMatrixEntitySerializer.instance;
    }
}
