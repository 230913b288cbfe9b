package generated;

/** Hilt's GeneratedComponentManager as GeneratedApplication names it: the holder of a component. */
public interface ComponentHolder {
    Object component();
}
