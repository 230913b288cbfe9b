/*
 * Callback that does nothing when invoked, for any () -> Unit slot.
 */
package app.purchase

object NoOpAction : () -> Unit {override fun invoke() {}}
