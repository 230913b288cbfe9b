/*
 * Destination for a product's detail screen, carrying its id and a redeem flag.
 */
package app.onboarding

import no.talrebex.jalritia.model.ProductId

data class ProductDetails(val productId: ProductId, val fromRedeem: Boolean) : OnboardingDestination()
