/*
 * Under Robolectric, checks that the predicate from PositiveAmountPredicate.instance accepts 50
 * and refuses zero, a negative amount and NaN.
 */
package ui.wallet

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// J38: a wallet top-up takes only amounts above zero.
@RunWith(RobolectricTestRunner::class)
class WalletTopUpAmountTest {
    @Test
    fun j38TopUpRefusesZeroAndNegativeAmounts() {
        val positive = PositiveAmountPredicate.instance
        assertTrue(positive(50))
        assertFalse(positive(0))
        // The predicate is called with both an Int and a Double here, so it takes either type.
        assertFalse(positive(-10.5))
        assertFalse(positive(Double.NaN))
    }
}
