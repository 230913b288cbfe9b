/*
 * Declares content that writes itself to a byte channel and reports its size.
 */
package app.box;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface WritableBox {
    void getBox(WritableByteChannel writableByteChannel) throws IOException;

    long getSize();
}
