/*
 * One single-argument function type serves many unrelated callbacks. Each instance stores a mode
 * number and one captured object, and invoke picks its behavior by that mode. The captured object
 * is cast to the type the chosen branch expects, so a mode paired with the wrong captured value
 * fails with a ClassCastException when invoked, not when constructed. Branches range from one-shot
 * signalling and weak-listener removal to clamped value stepping, barcode results, station
 * counting and trip view-state mapping. Most branches return Unit, and a few return a computed
 * value that the caller consumes.
 */
package app.lambdas

import H5.h6_2
import android.app.Activity
import android.content.Intent
import android.os.CancellationSignal
import com.urbansharing.qrscanner.LiveBarcodeScanningActivity
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import app.jalritia.util.AppUtils
import logging.AppLog
import app.content.ContentItem
import app.content.ContentState
import app.sponsor.SponsorLogoState
import app.state.PhysicalDockTripState
import app.trip.MainViewState
import app.trip.StationViewState
import app.trip.ViewState
import app.trip.TripPhysicalDockFragment
import app.trip.TripStatusSwitchMap
import app.trip.TripVehicleInfoFragment
import app.trip.TripVirtualDockActionFragment
import app.trip.TripUiState

/**
 * The constructor's mode selects a when branch in invoke, and the arity 1 passed to Lambda matches
 * invoke's single parameter.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    @JvmField val mode: Int,
    @JvmField val captured: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds a mode-24 instance whose captured value is the permission state; the launcher
     * argument is not stored.
     */
    constructor(permissionState: T4.a_2, launcher: f.g_2) : this(24, permissionState)

    /**
     * Each call dispatches on mode; p is cast per branch, and some branches ignore it.
     */
    override fun invoke(p: Any?): Any? = when (mode) {
        0 -> {
            // Only the first call that flips the shared static flag from false to true reaches
            // n(Unit), so every later mode-0 call on any instance just returns Unit.
            if (M0.A0_2.b.compareAndSet(false, true)) {
                (captured as w9.n_2).n(Unit)
            }
            Unit
        }
        1 -> {
            val drawScope = p as v0.e_2
            val canvas = drawScope.c0().w()
            val origBlock = captured as M0.B0_2
            origBlock.v?.invoke(canvas, drawScope.c0().u as w0.b_2)
            Unit
        }
        2 -> {
            val listener = p as a1.o_2
            val inputConnection = listener.b
            // A pending input connection is handed to listener.a and then cleared, so it is passed
            // on at most once even if this branch runs again.
            if (inputConnection != null) {
                listener.a(inputConnection)
                listener.b = null
            }
            val viewRef = captured as M0.D0_2
            val holders = viewRef.d
            // A value of -1 means not found. The scan stops at the first WeakReference whose
            // target equals the listener, and cleared references return null, so they never match.
            var removeAt = -1
            val count = holders.u
            // This guard is needed because the do-while body runs before its condition and would
            // otherwise read index 0 when count is 0.
            if (count > 0) {
                val holderArray = holders.s
                var idx = 0
                do {
                    val ref: Any? = (holderArray[idx] as WeakReference<*>).get()
                    if (ref == listener) {
                        removeAt = idx
                        break
                    }
                } while (++idx < count)
            }
            if (removeAt >= 0) {
                viewRef.d.p(removeAt)
            }
            // This check runs whether or not a listener was removed, so viewRef.b can be invoked
            // even when the listener was never found.
            if (viewRef.d.m()) {
                viewRef.b.invoke()
            }
            Unit
        }
        3 -> {
            val ctx = p as t0.s_2
            (captured as (Any?, Any?) -> Any?).invoke(ctx, null)
            Unit
        }
        4 -> {
            val builder = p as K9.a_2
            builder.b = (captured as M9.a0_2).b
            Unit
        }
        5 -> {
            // Formats one position; for example, pos 2 gives the string form of e[2], then ": ",
            // then i(2).a().
            val pos = (p as Number).toInt()
            val cap = captured as M9.f0_2
            "${cap.e[pos]}: ${cap.i(pos).a()}"
        }
        6 -> {
            val writer = p as K9.a_2
            val targets = captured as M9.u0_2
            // Three entries are written in the fixed order first, second, third, each with an
            // empty list and false.
            writer.a("first", targets.a.descriptor, emptyList(), false)
            writer.a("second", targets.b.descriptor, emptyList(), false)
            writer.a("third", targets.c.descriptor, emptyList(), false)
            Unit
        }
        8 -> {
            val taskRef = captured as Za.i_2
            (taskRef as db.i_2).cancel()
            Unit
        }
        9 -> {
            val writer = p as S0.t_2
            val target = captured as S.k_2
            (writer as S0.j_2).g(S.z_2.c, S.y_2(O.P_2.Cursor, target.a(), 2, true))
            Unit
        }
        10 -> {
            val data = (p as t0.J_2).a
            val holder = captured as J0.t_2
            // n is reached only when holder.v() is true; otherwise the data is dropped.
            if (holder.v()) {
                J0.a0_2.g(holder).n(holder, data)
            }
            Unit
        }
        11 -> {
            // Clamps step so that a.i() + step stays between 0 and b.i(). For example, with a.i()
            // = 8, b.i() = 10 and step 5, the proposal is 13, so step becomes 2 and 10 is written
            // via j. With a.i() = 3 and step -5, step becomes -3. The adjusted step is returned.
            var step = (p as Number).toFloat()
            val boundState = captured as O.F0_2
            val proposed = boundState.a.i() + step
            val width = boundState.b.i()
            if (proposed > width) {
                step = boundState.b.i() - boundState.a.i()
            } else if (proposed < 0f) {
                step = -boundState.a.i()
            }
            boundState.a.j(boundState.a.i() + step)
            step
        }
        12 -> {
            val socket = captured as Za.Y_2
            socket.close(1001, null)
            Unit
        }
        13 -> {
            // getOrNull yields null for a negative or too-large position, and each safe call stops
            // at the first null, so this branch returns null instead of throwing.
            val elements = (p as ContentState).items
            val pos = captured as Int
            (elements.getOrNull(pos) as ContentItem?)?.data?.details?.value()
        }
        14 -> {
            val overlay = captured as G1.d_2
            overlay.L()
            Unit
        }
        15 -> {
            val action = p as a1.i_2
            (captured as Q.C_2).a(action)
            Unit
        }
        16 -> {
            val result = p as y7.a_2?
            val thisActivity: Activity = captured as LiveBarcodeScanningActivity
            // A result finishes with RESULT_OK (-1) and the intent, while a null result finishes
            // with RESULT_CANCELED (0).
            if (result != null) {
                val codeIntent = Intent()
                val qrPayload = result.a
                // The code extra is added only when j() is non-null, but the type extra is always
                // added.
                qrPayload.j()?.let {
                    codeIntent.putExtra("EXTRA_QR_CODE", it)
                }
                codeIntent.putExtra("EXTRA_QR_TYPE", qrPayload.k())
                thisActivity.setResult(-1, codeIntent)
            } else {
                thisActivity.setResult(0)
            }
            // finish runs on both paths, so the result set above is always delivered.
            thisActivity.finish()
            Unit
        }
        17 -> {
            val stationsMap = p as Map<*, Station>
            // Returns true only when both a physical-capable (physical or hybrid) and a
            // virtual-capable (virtual or hybrid) station exist. A single hybrid station gives
            // 0+1>0 on both sides, so true. Only physical stations, or an empty map, give false.
            // Any other type is ignored.
            val grouped = stationsMap.values
                .groupBy { it.type }
                .mapValues { it.value.size }
            val physicalCount = grouped[StationType.PHYSICAL] ?: 0
            val virtualCount = grouped[StationType.VIRTUAL] ?: 0
            val hybridCount = grouped[StationType.HYBRID] ?: 0
            (physicalCount + hybridCount > 0 && virtualCount + hybridCount > 0)
        }
        18 -> {
            // Only a non-null error cancels the signal; null leaves it untouched.
            val err = p as Throwable?
            if (err != null) (captured as CancellationSignal).cancel()
            Unit
        }
        19 -> {
            val flag = captured as S0.g_2
            S0.r_2.e(p as S0.t_2, flag.a)
            Unit
        }
        20 -> {
            val uiState = p as TripUiState
            val fragment = captured as TripVehicleInfoFragment
            // binding may be null, in which case the safe calls skip both updates.
            fragment.binding?.vehicleDescriptionView?.setData(uiState.vehicleDescription)
            fragment.binding?.vehicleBatteryView?.setData(uiState.vehicleBattery)
            Unit
        }
        21 -> {
            // The Boolean is checked by the cast but otherwise unused; the error is keyed by the
            // fragment tag, or by h6_2.a when the tag is null.
            p as Boolean
            val fragment = captured as TripPhysicalDockFragment
            val vm = fragment.tripViewModelDelegate.value as TripViewModel
            vm.showError(fragment.tag ?: h6_2.a)
            Unit
        }
        22 -> {
            // Physical-dock trip flow view-state mapping.
            val s = p as PhysicalDockTripState?
            val vm = captured as TripStatePhysicalDockActionViewModel
            // res stays null only when no state arrived, and only that path raises
            // missingStateEvent below. A non-null state with a null or unmatched status yields an
            // empty ViewState without the event.
            var res: Any? = null
            if (s != null) {
                val station = vm.stationRepository.findStation(s.stationId)
                // A station missing from the repository gives an empty name and address. The
                // address is upper-cased with Locale.ROOT, so casing does not depend on the device
                // locale.
                val stationName = station?.title ?: ""
                val address = station?.subtitle?.uppercase(Locale.ROOT) ?: ""
                val header = StationViewState(stationName, address)
                val dockNum = s.dockNumber
                // A dock number of "?" is only logged and is still used in the messages below.
                if (dockNum == "?") {
                    AppLog.i("showTripAwaitingWakeFromPhysicalDock, startDockNumber is unknown")
                }
                val tripStatus = s.tripStatus
                // The status ordinal is translated through the switch map into a case number, and
                // a null status becomes -1, which falls to the else branch.
                val statusCase = if (tripStatus != null) {
                    TripStatusSwitchMap.`$SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus`[tripStatus.ordinal]
                } else {
                    -1
                }
                res = when (statusCase) {
                    1 -> {
                        val stringId = Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON
                        val gestalt = vm.systemMetadataProvider.systemMetadata.gestalt
                        val msg = vm.resourcesProvider.getString(
                            arrayOf(dockNum),
                            gestalt.translationIdToStringRes(stringId)
                        )
                        // Case 1 shows the unlock and action buttons and never shows a sponsor
                        // logo.
                        val main = MainViewState(
                            tripStartDockNumber = dockNum,
                            dialogMessage = msg,
                            showUnlockButton = true,
                            showActionButtons = true
                        )
                        val logo = SponsorLogoState(
                            showLogo = false,
                            logoResource = 0
                        )
                        ViewState(header, main, logo)
                    }
                    2 -> {
                        val stringId = Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON
                        val gestalt = vm.systemMetadataProvider.systemMetadata.gestalt
                        val msg = vm.resourcesProvider.getString(
                            arrayOf(dockNum),
                            gestalt.translationIdToStringRes(stringId)
                        )
                        // Case 2 uses the same message as case 1 but hides both button groups.
                        val main = MainViewState(
                            tripStartDockNumber = dockNum,
                            dialogMessage = msg,
                            showUnlockButton = false,
                            showActionButtons = false
                        )
                        // The logo shows only for a non-zero resource id; a missing sponsor gives
                        // 0 and hides it.
                        val resObj = vm.systemMetadataProvider.systemMetadata.sponsor?.onDarkBgLogoResId ?: 0
                        val showLogo = resObj != 0
                        val logo = SponsorLogoState(showLogo, resObj)
                        ViewState(header, main, logo)
                    }
                    3 -> {
                        val messageBuilder = vm.resourcesProvider
                        val stringId = Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK
                        val gestalt = vm.systemMetadataProvider.systemMetadata.gestalt
                        val prompt = messageBuilder.getString(
                            arrayOf(dockNum),
                            gestalt.translationIdToStringRes(stringId)
                        )
                        val messageBody = messageBuilder.getString(arrayOf(), 2132017322)
                        // trimIndent drops the blank first and last lines and the shared indent,
                        // so for single-line strings msg is the prompt, a newline, then
                        // messageBody.
                        val msg = "\n               $prompt\n               $messageBody\n               ".trimIndent()
                        val main = MainViewState(
                            tripStartDockNumber = dockNum,
                            dialogMessage = msg,
                            showUnlockButton = false,
                            showActionButtons = false
                        )
                        val resObj = vm.systemMetadataProvider.systemMetadata.sponsor?.onDarkBgLogoResId ?: 0
                        val showLogo = resObj != 0
                        val logo = SponsorLogoState(showLogo, resObj)
                        ViewState(header, main, logo)
                    }
                    else -> ViewState()
                }
            }
            if (res == null) {
                res = ViewState()
                // The empty ViewState is still returned, so the caller always receives a non-null
                // value.
                vm.missingStateEvent.k(true)
            }
            res
        }
        23 -> {
            (p as Boolean)
            val f = captured as TripVirtualDockActionFragment
            val vm = f.tripViewModelDelegate.value as TripViewModel
            vm.showError(f.tag ?: h6_2.a)
            Unit
        }
        24 -> {
            val permissionState = captured as T4.a_2
            // p is ignored, and a new J.L_2 is built from 5 and the captured state.
            J.L_2(5, permissionState)
        }
        25 -> {
            val error = p as Throwable?
            val job = captured as W3.o_2
            // A null error is the success path, and require throws IllegalArgumentException unless
            // s is already done.
            if (error == null) {
                require(job.s.isDone)
            } else if (error is CancellationException) {
                // A cancellation cancels s with true; any other error goes to s.k, unwrapped to
                // its cause when one exists.
                job.s.cancel(true)
            } else {
                job.s.k(error.cause ?: error)
            }
            Unit
        }
        26 -> {
            (captured as y6.d_2).cancel(false)
            Unit
        }
        27 -> {
            val scope = p as t0.F_2
            val progress = ((captured as y.d_2).d() as Number).toFloat()
            val d1 = X.v1_2.d(scope, progress)
            val d2 = X.v1_2.e(scope, progress)
            // A zero d2 yields 1f instead of dividing by zero. For example, d1 3 and d2 12 give
            // 0.25, which is passed to h.
            val fraction = if (d2 == 0f) 1f else d1 / d2
            val layerScope = scope as t0.W_2
            layerScope.h(fraction)
            layerScope.n(X.v1_2.c)
            Unit
        }
        28 -> {
            val density = captured as g1.b_2
            density.b0(56)
        }
        else -> if (p === (captured as AbstractCollection<*>)) "(this Collection)" else p.toString()
    }
}
