package app.adapter

data class RemotePriceMatrix(
    val matrix: List<MatrixStep>,
    val lastStepInfinite: Boolean,
)
