package wrapper;

/** The entry point to the singleton component that the activity-retained component is built from. */
public interface HiltEntryPoint {
}
