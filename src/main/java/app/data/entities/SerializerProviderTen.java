/*
 * serializer() returns the shared VehicleReservationEntitySerializer.INSTANCE each time it is
 * called.
 */
package app.data.entities;

public final class SerializerProviderTen {
    public final I9.a_2 serializer() {
        return VehicleReservationEntitySerializer.INSTANCE;
    }
}
