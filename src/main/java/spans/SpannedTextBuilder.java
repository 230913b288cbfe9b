/*
 * Builds text by appending into a StringBuilder while recording the spans of any appended Spanned
 * input as entries on spanStack. Each entry's bounds are shifted to the offset at which its text
 * was appended. push puts new entries at the head of the deque, so the newest entry comes first.
 * subSequence rebuilds a range of the text as a CharSequence and sets the recorded spans that
 * overlap that range in the order they were pushed.
 */
package spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import spans.c_2;

public final class SpannedTextBuilder implements Appendable, CharSequence {
    public final ArrayDeque<c_2> spanStack;
    public final StringBuilder text;

    public SpannedTextBuilder() {
        ArrayDeque<c_2> arrayDeque = new ArrayDeque<>(8);
        this.spanStack = arrayDeque;
        StringBuilder sb = new StringBuilder("");
        this.text = sb;
        collectSpans(0, "");
    }

    @Override
    public final Appendable append(char c) {
        appendChar(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence seq, int start, int end) {
        CharSequence sub = seq.subSequence(start, end);
        this.collectSpans(this.length(), sub);
        this.text.append(sub);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        // A null argument is not Spanned, so no spans are collected, and StringBuilder then
        // appends the four characters "null".
        collectSpans(length(), charSequence);
        this.text.append(charSequence);
        return this;
    }

    /**
     * Null is ignored, and arrays are flattened recursively, pushing their elements in array
     * order. Each non-array object is pushed over start to end with flags 33.
     */
    public static void pushSpans(SpannedTextBuilder builder, Object o, int start, int end) {
        if (o == null) {
            return;
        }
        if (o.getClass().isArray()) {
            for (Object span : (Object[]) o) {
                pushSpans(builder, span, start, end);
            }
        } else {
            builder.spanStack.push(new c_2(o, start, end, 33));
        }
    }

    public final void appendChar(char c) {
        // A plain char carries no spans, so nothing is pushed.
        this.text.append(c);
    }

    public final void collectSpans(int offset, CharSequence charSequence) {
        if (!(charSequence instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) charSequence;
        boolean isSpannedText = spanned instanceof SpannedText;
        // Example: if the builder already holds 5 characters and the appended Spanned has a span
        // over 0 to 2, the span is recorded over 5 to 7.
        Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
        if ((spans != null ? spans.length : 0) > 0) {
            ArrayDeque<c_2> arrayDeque = this.spanStack;
            // spans of a SpannedText are pushed in reverse order
            if (isSpannedText) {
                // subSequence sets entries in push order, so spans from a SpannedText end up set
                // last-to-first relative to the order getSpans returned them.
                for (int i = (spans != null ? spans.length : 0) - 1; i >= 0; i--) {
                    Object obj = spans[i];
                    arrayDeque.push(new c_2(
                        obj,
                        spanned.getSpanStart(obj) + offset,
                        spanned.getSpanEnd(obj) + offset,
                        spanned.getSpanFlags(obj)
                    ));
                }
            } else {
                int count = spans != null ? spans.length : 0;
                for (int i = 0; i < count; i++) {
                    Object obj = spans[i];
                    arrayDeque.push(new c_2(
                        obj,
                        spanned.getSpanStart(obj) + offset,
                        spanned.getSpanEnd(obj) + offset,
                        spanned.getSpanFlags(obj)
                    ));
                }
            }
        }
    }

    @Override
    public final char charAt(int i) {
        return this.text.charAt(i);
    }

    @Override
    public final int length() {
        return this.text.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        StringBuilder stringBuilder = this.text;
        List matchedSpans;
        int length = stringBuilder.length();
        // Empty, reversed or out-of-range requests keep no spans. StringBuilder.subSequence then
        // returns an empty sequence when start equals end within bounds, and throws in the other
        // cases.
        if (end <= start || start < 0 || end > length) {
            matchedSpans = Collections.emptyList();
        } else {
            ArrayDeque<c_2> arrayDeque = this.spanStack;
            // For the whole text every entry is kept. Copying the deque lists the newest entry
            // first, so the list is reversed to restore push order.
            if (start == 0 && length == end) {
                ArrayList arrayList = new ArrayList(arrayDeque);
                Collections.reverse(arrayList);
                matchedSpans = Collections.unmodifiableList(arrayList);
            } else {
                ArrayList arrayList = new ArrayList(0);
                Iterator descendingIterator = arrayDeque.descendingIterator();
                while (descendingIterator.hasNext()) {
                    c_2 entry = (c_2) descendingIterator.next();
                    // keep only spans that overlap the requested range
                    if ((entry.b < start || entry.b >= end)
                        && (entry.c > end || entry.c <= start)
                        && (entry.b >= start || entry.c <= end)) {
                        // An entry is skipped only when its start is outside start to end-1, its
                        // end is outside start+1 to end, and it does not cover the whole range.
                        // For range 2 to 5, entries over 0 to 3 and 0 to 9 are kept, while 0 to 2
                        // and 5 to 8 are skipped.
                        continue;
                    }
                    arrayList.add(entry);
                }
                matchedSpans = Collections.unmodifiableList(arrayList);
            }
        }
        CharSequence output;
        if (matchedSpans.isEmpty()) {
            // With no spans, the plain StringBuilder slice is returned instead of a Spanned.
            output = stringBuilder.subSequence(start, end);
        } else {
            SpannableStringBuilder spanned = new SpannableStringBuilder(stringBuilder.subSequence(start, end));
            int spannedLength = spanned.length();
            Iterator iterator = matchedSpans.iterator();
            while (iterator.hasNext()) {
                c_2 entry = (c_2) iterator.next();
                // Bounds are shifted into the slice and clipped to it. For range 2 to 5, an entry
                // over 0 to 9 is set over 0 to 3, and one over 0 to 3 is set over 0 to 1.
                int spanStart = Math.max(0, entry.b - start);
                spanned.setSpan(entry.a, spanStart, Math.min(spannedLength, entry.c - start), entry.d);
            }
            output = spanned;
        }
        return output;
    }

    @Override
    public final String toString() {
        // Only the characters are returned; the recorded spans are dropped.
        return this.text.toString();
    }
}
