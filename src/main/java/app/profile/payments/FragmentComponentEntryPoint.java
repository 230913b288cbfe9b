/*
 * An empty interface with no members; InjectableDialogFragment casts its Hilt component to it
 * during injection.
 */
package app.profile.payments;

public interface FragmentComponentEntryPoint {
}
