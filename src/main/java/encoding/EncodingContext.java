/*
 * Encodes bare boolean and string values, returning a context for chaining.
 */
package encoding;

import java.io.IOException;

public interface EncodingContext {
    EncodingContext encodeBooleanValue(boolean value) throws IOException;

    EncodingContext encodeString(String value) throws IOException;
}
