/*
 * Wraps either an inflater or a deflater around a fresh ob.i_2 buffer, chosen once by mode in the
 * constructor. Both zlib objects are created with nowrap set to true, so they work on raw DEFLATE
 * data without a zlib header or checksum. The mode field is kept so that close can cast stream
 * back to the type it was built as.
 */
package compression;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import ob.s_2;

public final class DeflateInflateStream implements Closeable {
    public final Closeable stream;
    public final Object zlib;

    public final ob.i_2 buffer;

    public final int mode;

    public final boolean noWrap;

    // mode 1 inflates, any other mode deflates
    public DeflateInflateStream(boolean noWrap, int mode) {
        this.mode = mode;
        this.noWrap = noWrap;
        switch (mode) {
            case 1:
                this.buffer = new ob.i_2();
                this.zlib = new Inflater(true);
                this.stream = new s_2(ob.b_2.c(this.buffer), (Inflater) this.zlib);
                break;
            default:
                this.buffer = new ob.i_2();
                // Level -1 is Deflater.DEFAULT_COMPRESSION.
                this.zlib = new Deflater(-1, true);
                this.stream = new fb.e_2(this.buffer, (Deflater) this.zlib);
                break;
        }
    }

    @Override
    public final void close() throws IOException {
        // Mode 0 closes the deflating fb.e_2 wrapper and mode 1 closes the inflating s_2 wrapper.
        switch (mode) {
            case 0:
            ((fb.e_2) stream).close();
            break;
            default:
            ((s_2) stream).close();
        }
    }
}
