/*
 * Encodes boolean, double, int, long and object values under a FieldDescriptor; each method
 * returns an encoder for chaining and may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    ValueEncoder encodeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    ValueEncoder encodeDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

    ValueEncoder encodeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ValueEncoder encodeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ValueEncoder encodeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
