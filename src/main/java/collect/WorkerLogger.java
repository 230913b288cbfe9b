/*
 * Throws NullPointerException for a map entry whose key or value is null, naming the entry; a null
 * key is reported first.
 */
package collect;

/** Guava's checkEntryNotNull for a map entry. */
public final class WorkerLogger {
    private WorkerLogger() {
    }

    public static void setOf(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
