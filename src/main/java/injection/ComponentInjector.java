package injection;

/** A Hilt entry point interface that the component implements. */
public interface ComponentInjector extends wrapper.HiltEntryPoint {
}
