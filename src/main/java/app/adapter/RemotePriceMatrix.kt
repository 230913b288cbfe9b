/*
 * Holds the matrix steps and whether the last one is infinite, also under second names.
 */
package app.adapter

data class RemotePriceMatrix(
    val matrix: List<MatrixStep>,
    val lastStepInfinite: Boolean,
) {
    val items: List<MatrixStep> get() = matrix
    val isLastPeriodInfinite: Boolean get() = lastStepInfinite
}
