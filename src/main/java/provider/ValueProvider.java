package provider;

/** A provider of one dependency: javax.inject.Provider, as the components hold it. */
public interface ValueProvider extends javax.inject.Provider<Object> {
}
