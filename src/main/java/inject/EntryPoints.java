package inject;

/** Hilt's EntryPoints: a component, or the component of a component holder, as an entry point. */
public final class EntryPoints {
    private EntryPoints() {
    }

    public static Object get(Object component, Class<?> entryPoint) {
        return dagger.hilt.EntryPoints.get(component, entryPoint);
    }
}
