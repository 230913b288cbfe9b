package collect;

import java.util.Collections;
import java.util.Map;

/** An immutable map; EMPTY is the empty one (Guava's ImmutableMap.of()). */
public final class FixedMap {
    public static final Map<String, Object> EMPTY = Collections.emptyMap();

    private FixedMap() {
    }
}
