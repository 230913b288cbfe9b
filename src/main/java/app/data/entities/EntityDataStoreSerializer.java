/*
 * Adapts androidx DataStore's Serializer to four stored entity kinds, chosen by the int kind fixed
 * at construction: 0 areas, 1 system, 2 trip, and any other value user. getDefaultValue, readFrom
 * and writeTo delegate to defaultEntity, readEntity and writeEntity, and each of those switches on
 * kind. Reading decodes the whole stream as UTF-8 JSON with Json.Default and turns parse failures
 * into CorruptionException. Writing encodes with the same entity serializer and writes the bytes
 * in one call. The shared instances AREAS, SYSTEM, TRIP and USER are the only ones built in this
 * class.
 */
package app.data.entities;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EntityDataStoreSerializer implements Serializer<Object> {
    public static final EntityDataStoreSerializer AREAS;
    public static final EntityDataStoreSerializer SYSTEM;
    public static final EntityDataStoreSerializer TRIP;
    public static final EntityDataStoreSerializer USER;
    /**
     * Selects the branch in all three switches. Any value other than 0, 1 or 2 takes the user
     * branch, so kind 3 and kind 7 behave alike.
     */
    public final int kind;

    public EntityDataStoreSerializer(int kind) {
        this.kind = kind;
    }

    // Default value for the entity kind.
    public final Object defaultEntity() {

        // Kind 0 builds a fresh AreasEntity. Kinds 1, 2 and any other value map to
        // DefaultStoreFactory indexes 0, 1 and 2, one less than the kind for SYSTEM, TRIP and
        // USER.
        switch (kind) {
            case 0:
                return new AreasEntity();
            case 1:
                // The Kotlin defaults, which Java cannot call directly.
                return app.datastore.DefaultStoreFactory.defaultValue(0);
            case 2:
                return app.datastore.DefaultStoreFactory.defaultValue(1);
            default:
                return app.datastore.DefaultStoreFactory.defaultValue(2);
        }
    }
    
    static {
        // The kind numbers here must match the case labels in defaultEntity, readEntity and writeEntity.
        AREAS = new EntityDataStoreSerializer(0);
        SYSTEM = new EntityDataStoreSerializer(1);
        TRIP = new EntityDataStoreSerializer(2);
        USER = new EntityDataStoreSerializer(3);
    }

    // Reads the entity of this kind from its JSON form.
    public final Object readEntity(InputStream input) throws CorruptionException {

        switch (kind) {
            case 0:
                try {
                    Json json = Json.Default;
                    kotlinx.serialization.KSerializer<AreasEntity> serializer = AreasEntity.Companion.serializer();
                    // All remaining bytes are read before decoding, so the stream is consumed in
                    // full and decoded as a single UTF-8 string.
                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                    return (AreasEntity) json.decodeFromString(serializer, new String(bytes, kotlin.text.Charsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read AreasEntity");
                    throw new CorruptionException("Unable to read AreasEntity", e);
                }
            case 1:
                try {
                    Json json = Json.Default;
                    kotlinx.serialization.KSerializer<SystemEntity> serializer = SystemEntity.Companion.serializer();
                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                    return (SystemEntity) json.decodeFromString(serializer, new String(bytes, kotlin.text.Charsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read SystemEntity");
                    throw new CorruptionException("Unable to read SystemEntity", e);
                }
            case 2:
                try {
                    Json json = Json.Default;
                    kotlinx.serialization.KSerializer<TripEntity> serializer = TripEntity.Companion.serializer();
                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                    return (TripEntity) json.decodeFromString(serializer, new String(bytes, kotlin.text.Charsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read TripEntity");
                    throw new CorruptionException("Unable to read TripEntity", e);
                }
            default:
                try {
                    Json json = Json.Default;
                    kotlinx.serialization.KSerializer<UserEntity> serializer = UserEntity.Companion.serializer();
                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                    return (UserEntity) json.decodeFromString(serializer, new String(bytes, kotlin.text.Charsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e, "Unable to read UserEntity");
                    throw new CorruptionException("Unable to read UserEntity", e);
                }
        }
    }

    // Writes the entity of this kind in its JSON form.
    public final void writeEntity(Object value, OutputStream output) {
        switch (kind) {
            case 0: {
                // A value of the wrong type fails this cast with ClassCastException before
                // anything is written.
                AreasEntity areas = (AreasEntity) value;
                try {
                    // The entity is encoded to a JSON string, then to UTF-8 bytes by
                    // encodeToByteArray, and written in a single write call.
                    output.write(kotlin.text.StringsKt.encodeToByteArray(Json.Default.encodeToString(AreasEntity.Companion.serializer(), areas)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write AreasEntity");
                    // rethrow throws the IOException itself without wrapping it and never returns.
                    // The outer throw only marks that this branch ends.
                    throw EntityDataStoreSerializer.<RuntimeException>rethrow(e);
                }

                return;
            }
            case 1: {
                SystemEntity system = (SystemEntity) value;
                try {
                    output.write(kotlin.text.StringsKt.encodeToByteArray(Json.Default.encodeToString(SystemEntity.Companion.serializer(), system)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write SystemEntity");
                    throw EntityDataStoreSerializer.<RuntimeException>rethrow(e);
                }

                return;
            }
            case 2: {
                TripEntity trip = (TripEntity) value;
                try {
                    output.write(kotlin.text.StringsKt.encodeToByteArray(Json.Default.encodeToString(TripEntity.Companion.serializer(), trip)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write TripEntity");
                    throw EntityDataStoreSerializer.<RuntimeException>rethrow(e);
                }

                return;
            }
            default: {
                UserEntity user = (UserEntity) value;
                try {
                    output.write(kotlin.text.StringsKt.encodeToByteArray(Json.Default.encodeToString(UserEntity.Companion.serializer(), user)));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Unable to write UserEntity");
                    throw EntityDataStoreSerializer.<RuntimeException>rethrow(e);
                }

                return;
            }
        }
    }

    // androidx DataStore's Serializer, through the kind switches above.
    @Override
    public Object getDefaultValue() {
        // DataStore asks for this value when no stored data exists; a new object is built on every
        // call.
        return defaultEntity();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super Object> continuation) {
        try {
            // The continuation is ignored, and the read runs at once on the calling thread.
            return readEntity(input);
        } catch (CorruptionException e) {
            // DataStore hands a CorruptionException to its corruption handler; Java passes it on
            // unchecked, as Kotlin would.
            throw EntityDataStoreSerializer.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        // The cast to the type variable is unchecked and erased, so the original Throwable is
        // thrown unchanged while the caller declares it as the unchecked type it names.
        throw (E) e;
    }

    @Override
    public Object writeTo(Object value, OutputStream output, Continuation<? super Unit> continuation) {
        writeEntity(value, output);
        // The write completes before this returns, and Unit.INSTANCE is the completion value that
        // DataStore's Kotlin interface expects.
        return Unit.INSTANCE;
    }
}
