package app.data.entities;

import androidx.datastore.core.CorruptionException;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * One DataStore serializer class for four entity kinds; the kind field picks the branch. 0 is
 * areas, 1 is system, 2 is trip, and any other value is handled as user.
 */
public final class EntityDataStoreSerializer implements Y1.l {
    public static final EntityDataStoreSerializer AREAS;
    public static final EntityDataStoreSerializer SYSTEM;
    public static final EntityDataStoreSerializer TRIP;
    public static final EntityDataStoreSerializer USER;
    public final int kind;

    public EntityDataStoreSerializer(int kind) {
        this.kind = kind;
    }

    // Default value for the entity kind.
    @Override
    public final Object a() {

        // Any kind outside 0 to 2 falls through to UserEntity, so an unexpected kind is never
        // rejected.
        switch (kind) {
            case 0:
                return new AreasEntity();
            case 1:
                // Every argument is null, false or 0.0, and the trailing int is passed unchanged.
                return new SystemEntity(false, null, null, null, null, null, false, false, null, null, null, null, null, null,
                        null, null, null, false, null, false, false, 0.0, null, null, 0.0, null, null, false, null,
                        1073741823);
            case 2:
                return new TripEntity();
            default:
                return new UserEntity();
        }
    }
    
    static {
        // The kind numbers here must match the case labels in a, b and c.
        AREAS = new EntityDataStoreSerializer(0);
        SYSTEM = new EntityDataStoreSerializer(1);
        TRIP = new EntityDataStoreSerializer(2);
        USER = new EntityDataStoreSerializer(3);
    }

    // Reads the entity of this kind from its JSON form.
    @Override
    public final Object b(FileInputStream input) throws CorruptionException {

        // Each branch reads the whole stream into bytes and decodes it to a String before parsing.
        switch (kind) {
            case 0:
                try {
                    N9.c_2 json = N9.c_2.d;
                    I9.a_2 serializer = AreasEntity.Companion.serializer();
                    byte[] bytes = android.support.v4.media.session.b_2.b(input);
                    return (AreasEntity) json.a(serializer, new String(bytes, s9.a_2.a));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read AreasEntity");
                    throw new CorruptionException("Unable to read AreasEntity", e);
                }
            case 1:
                try {
                    N9.c_2 json = N9.c_2.d;
                    I9.a_2 serializer = SystemEntity.Companion.serializer();
                    byte[] bytes = android.support.v4.media.session.b_2.b(input);
                    return (SystemEntity) json.a(serializer, new String(bytes, s9.a_2.a));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read SystemEntity");
                    throw new CorruptionException("Unable to read SystemEntity", e);
                }
            case 2:
                try {
                    N9.c_2 json = N9.c_2.d;
                    I9.a_2 serializer = TripEntity.Companion.serializer();
                    byte[] bytes = android.support.v4.media.session.b_2.b(input);
                    return (TripEntity) json.a(serializer, new String(bytes, s9.a_2.a));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read TripEntity");
                    throw new CorruptionException("Unable to read TripEntity", e);
                }
            default:
                try {
                    N9.c_2 json = N9.c_2.d;
                    I9.a_2 serializer = UserEntity.Companion.serializer();
                    byte[] bytes = android.support.v4.media.session.b_2.b(input);
                    return (UserEntity) json.a(serializer, new String(bytes, s9.a_2.a));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read UserEntity");
                    throw new CorruptionException("Unable to read UserEntity", e);
                }
        }
    }

    // Writes the entity of this kind in its JSON form.
    @Override
    public final void c(Object value, Y1.q_2 output) {
        // The cast fails with ClassCastException if the value does not match this serializer's
        // kind.
        switch (kind) {
            case 0: {
                AreasEntity areas = (AreasEntity) value;
                try {
                    output.write(s9.n_2.f(N9.c_2.d.b(AreasEntity.Companion.serializer(), areas)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write AreasEntity");
                }

                return;
            }
            case 1: {
                SystemEntity system = (SystemEntity) value;
                try {
                    output.write(s9.n_2.f(N9.c_2.d.b(SystemEntity.Companion.serializer(), system)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write SystemEntity");
                }

                return;
            }
            case 2: {
                TripEntity trip = (TripEntity) value;
                try {
                    output.write(s9.n_2.f(N9.c_2.d.b(TripEntity.Companion.serializer(), trip)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write TripEntity");
                }

                return;
            }
            default: {
                UserEntity user = (UserEntity) value;
                try {
                    output.write(s9.n_2.f(N9.c_2.d.b(UserEntity.Companion.serializer(), user)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write UserEntity");
                }

                return;
            }
        }
    }
}
