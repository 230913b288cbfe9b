package app.graphql;

import V8.a_2;
import Z7.g_2;

public final class FactoryProvider implements a_2 {
    @Override
    public final Object get() {
        // Each call returns a new g_2, so callers never share one.
        return new g_2();
    }
}
