/*
 * Builds a read-only map from a flat array of keys and values, keeping insertion order.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map of n entries laid out key, value in one array (Guava's RegularImmutableMap.create). */
public final class WorkerConfig extends AbstractMap<Object, Object> {
    private final Map<Object, Object> entries = new LinkedHashMap<>();

    private WorkerConfig() {
    }

    public static WorkerConfig create(int n, Object[] keysAndValues, Object builder) {
        WorkerConfig map = new WorkerConfig();
        for (int i = 0; i < n; i++) {
            // Pair i sits at 2i and 2i+1, so n 2 with [a, 1, b, 2] gives a=1, b=2; a repeated key
            // keeps its first position but takes the later value.
            map.entries.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return map;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return Collections.unmodifiableMap(entries).entrySet();
    }
}
