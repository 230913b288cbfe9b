/*
 * Result callback that ignores the Boolean it receives.
 */
package permission

object DiscardResult : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
