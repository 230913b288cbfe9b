package app.binding;

import I5.B2_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class TextOnlyBindingImpl extends TextOnlyBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap;

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in d(), so the next pass rewrites the text.
            dirtyFlags = 2L;
        }
        this.o();
    }

    @Override
    public final boolean m(final int n, final int n2, final Object o) {
        // Nothing is observed here, so no change is ever reported as handled.
        return false;
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        long n = dirtyFlags & 0x3L;
        if (n != 0L) {
            B2_2.b(this.textView, text);
        }
    }

    public TextOnlyBindingImpl(final Object o, final View view, final TextView textView) {
        super(o, view, textView);
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131428183, 2);
    }
}
