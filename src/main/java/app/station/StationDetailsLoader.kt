/*
 * Suspending body that calls StationDetailsViewModel.loadStationDetails once for the model. label1
 * marks whether it is starting (0) or resuming (1); other values throw.
 */
package app.station

import I5.H2_2
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel

class StationDetailsLoader(
    val model: StationDetailsViewModel,
    p1: a9.d_2<*>?,
) : c9.i_2(2, p1),
    j9.e_2 {
    var label1 = 0

    override fun create(
        p0: Any?,
        p1: a9.d_2<*>,
    ) = StationDetailsLoader(model, p1)

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ) = create(p0 as u9.y_2, p1 as a9.d_2<*>).invokeSuspend(W8.z_2.a)

    override fun invokeSuspend(result: Any?): Any {
        val success = b9.a_2.COROUTINE_SUSPENDED
        when (label1) {
            0 -> {
                H2_2.b(result)
                // Set before the call so that resuming after suspension takes the branch 1 path.
                label1 = 1
                if (StationDetailsViewModel.loadStationDetails(model, this) == success) return success
            }

            1 -> H2_2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return W8.z_2.a
    }
}
