package generated;

/** Marks a generated component: Hilt's GeneratedComponent. */
public interface ComponentMarker extends dagger.hilt.internal.GeneratedComponent {
}
