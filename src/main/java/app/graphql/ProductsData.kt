package app.graphql

import D4.B_2

/**
 * products is nullable, so a null list means no value, not an empty one.
 */
data class ProductsData(val products: List<Product2>?) : B_2 {
    /**
     * Prints "Data" rather than the class name; every generated data wrapper here does the same.
     */
    override fun toString(): String = "Data(products=$products)"
}
