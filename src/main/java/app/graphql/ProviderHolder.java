/*
 * Holds a reference to the DependencyFactory passed at construction.
 */
package app.graphql;

public final class ProviderHolder {
    public final DependencyFactory owner;

    public ProviderHolder(DependencyFactory owner) {
        this.owner = owner;
    }
}
