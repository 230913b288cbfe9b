/*
 * Predicate that is true for any Number above zero, shared through one companion instance.
 */
package ui.wallet

class PositiveAmountPredicate : Function1<Any, Boolean> {

    override fun invoke(p1: Any): Boolean {
        // A non-Number argument throws ClassCastException, and zero gives false.
        return (p1 as Number).toDouble() > 0
    }

    companion object {
        val instance = PositiveAmountPredicate()
    }
}
