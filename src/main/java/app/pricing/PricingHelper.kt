package app.pricing

import app.jalritia.util.CurrencyFormatter
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.VehicleCategory
import resources.ResourcesProvider

/** Prices as the screens and notifications show them, in the app's currency. */
class PricingHelper(val currencyFormatter: CurrencyFormatter) {
    /** What the trip has cost so far. */
    fun formatPrice(trip: Trip): String = currencyFormatter.format(trip.meteredCost)

    /** Whether the product prices the vehicle category at all. */
    fun hasPricing(product: Product, category: VehicleCategory): Boolean =
        product.connectionPriceMatrices?.any { it.vehicleCategory == category } == true

    /**
     * One line per item of the product's price matrix of that category and type (none without
     * such a matrix), in the matrix's order; each period's minutes follow from the ones before.
     */
    fun createPriceLines(
        resources: ResourcesProvider,
        product: Product,
        category: VehicleCategory,
        type: ConnectionPriceMatrixType,
    ): List<PriceMatrixLine> {
        val matrix = product.connectionPriceMatrices
            ?.firstOrNull { it.vehicleCategory == category && it.type == type }
            ?.priceMatrix ?: return emptyList()
        var startMinute = 0
        return matrix.items.mapIndexed { index, item ->
            val isInfinite = index == matrix.items.lastIndex && matrix.isLastPeriodInfinite
            val (line, nextStartMinute) = getPriceMatrixLine(resources, item, startMinute, isInfinite)
            startMinute = nextStartMinute
            line
        }
    }

    /** The free-floating docking fee as a price line. */
    fun createDockingFeeLines(resources: ResourcesProvider, amount: Double): List<PriceMatrixLine> =
        listOf(PriceMatrixLine(resources.getString(R.string.price_docking_fee), currencyFormatter.format(amount)))

    // the names the station details read the same lines by
    fun priceItems(resources: ResourcesProvider, product: Product, category: VehicleCategory, type: ConnectionPriceMatrixType) =
        createPriceLines(resources, product, category, type)

    fun dockingFeeItems(resources: ResourcesProvider, amount: Double) = createDockingFeeLines(resources, amount)

    // the names the vehicle details read them by
    fun getPriceLines(resources: ResourcesProvider, product: Product, category: VehicleCategory, type: ConnectionPriceMatrixType) =
        createPriceLines(resources, product, category, type)

    fun getDockingFeeLines(resources: ResourcesProvider, amount: Double) = createDockingFeeLines(resources, amount)

    /** Whether the product lets the rider take a vehicle of that category: it prices the category. */
    fun isFreeFloatingAllowed(product: Product?, category: VehicleCategory): Boolean =
        product != null && hasPricing(product, category)

    /**
     * The line of one price matrix item that starts at [startMinute], and the minute where the
     * next item starts. An unlock costs once; a period shows its minutes (open-ended when
     * [isInfinite]) and its price per period.
     */
    fun getPriceMatrixLine(
        resources: ResourcesProvider,
        item: PriceMatrixItem,
        startMinute: Int,
        isInfinite: Boolean,
    ): Pair<PriceMatrixLine, Int> {
        if (item.type != PriceMatrixItemType.PERIOD) {
            return PriceMatrixLine(resources.getString(R.string.price_unlock), currencyFormatter.format(item.pricePerPeriod)) to startMinute
        }
        val endMinute = startMinute + item.numberOfPeriods * item.periodDurationInMin
        val info = if (isInfinite) {
            resources.getString(R.string.price_from_minute, startMinute)
        } else {
            resources.getString(R.string.price_minutes_range, startMinute, endMinute)
        }
        return PriceMatrixLine(info, formatPricePerPeriod(resources, item.pricePerPeriod, item.periodDurationInMin)) to endMinute
    }

    /** For example "2,00 kr / 15 min". */
    fun formatPricePerPeriod(resources: ResourcesProvider, price: Double, periodDurationInMin: Int): String =
        currencyFormatter.format(price) + " / " + resources.getString(R.string.price_period_minutes, periodDurationInMin.toString())
}
