/*
 * Dispatches one single-argument function over many unrelated behaviors: the integer `$arity`
 * picks a branch in invoke, and `receiver` and `capture` hold whatever that branch needs, cast to
 * the expected type at call time. Any branch given objects of the wrong type fails with a
 * ClassCastException on first use. Behaviors include uploading a log file, recording regex match
 * bounds, building a text menu, LiveData forwarding and filtering, accessibility listener
 * registration, font resolution and caching, and drawing or placement helpers. State shared
 * between calls lives only in the captured Ref objects and in the receivers, so one instance can
 * accumulate results across calls.
 */
package app.jalritia.lambda

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import no.talrebex.jalritia.ui.trip.TripViewModel
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import app.jalritia.util.SingleLiveEvent

/**
 * Every behavior takes exactly one argument p1, which is why the Lambda base gets arity 1;
 * receiver and capture are fixed at construction and reused on every invoke.
 */
class MultiLambda(
    val receiver: Any?,
    val `$arity`: Int,
    val capture: Any?,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Arguments are swapped on purpose: the first IntRef becomes capture (the first match start in
     * branch 1) and the second becomes receiver (the end of the latest match), with branch 1
     * selected.
     */
    constructor(capture: Ref.IntRef, receiver: Ref.IntRef) : this(receiver, 1, capture)

    /**
     * Used by branch 25; the cast makes any non-IOException argument throw before the lock is
     * taken.
     */
    private fun onIoException(p1: Any?): Any? {
        p1 as IOException
        val lock = receiver as bb.g_2
        val target = capture as B2.z_2
        // target.j() runs while holding the receiver's monitor, so it is serialized with other
        // code that synchronizes on the same object.
        synchronized(lock) {
            target.j()
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        when (`$arity`) {
            0 ->
                {
                    // Uploads one log file; the capture IntRef is shared across calls and counts
                    // failed pushes for the whole batch.
                    val request: File = p1 as File
                    (receiver as LogPusher).run {
                        InternalLog.debug("Pushing ${request.name}, size ${request.length()}")

                        val httpRequest: Request =
                            Request.Builder()
                                .url(config.url)
                                .addHeader("Content-Encoding", "gzip")
                                .addHeader("Peavy-Log", "true")
                                .post(request.asRequestBody(mediaType))
                                .build()

                        val response: Response? =
                            try {
                                val pushed = client.newCall(httpRequest).execute()
                                // Status codes of 400 or more are turned into an exception so that
                                // they reach the same catch, warning and failure count as network
                                // errors; the response is closed first so its connection is not
                                // leaked.
                                if (pushed.code >= 400) {
                                    pushed.close()
                                    throw Exception("Push error: ${pushed.code}")
                                }
                                pushed
                            } catch (t: Exception) {
                                InternalLog.warn("Error pushing log file ${request.name}", t)
                                null
                            }

                        val failures = capture as Ref.IntRef
                        if (response != null) {
                            // use closes the successful response even if logging throws.
                            response.use {
                                InternalLog.debug("Log ${request.name} pushed: ${it.code}")
                            }
                            // The file is deleted only after a successful push; a failed delete is
                            // logged but does not count as a failure, so the file may be sent
                            // again later.
                            try {
                                request.delete()
                            } catch (e: Exception) {
                                InternalLog.warn("Error deleting file", e)
                            }
                        } else {
                            // Example: with failures at 2, one more failed push makes it 3 and
                            // this call returns false, while a successful push leaves the count
                            // unchanged.
                            failures.element++
                        }
                        // Pushing goes on until three pushes have failed.
                        return failures.element < 3
                    }
                }

            1 ->
                {
                    val match: MatchResult = p1 as MatchResult
                    // -1 means no start has been recorded yet, so only the first match sets it;
                    // example: matches at 3..5 and then 9..10 leave capture at 3 and receiver at
                    // 11.
                    if ((capture as Ref.IntRef).element == -1) {
                        capture.element = match.range.first
                    }

                    (receiver as Ref.IntRef).element = match.range.last + 1
                    // An empty string is returned for every match, whatever text it covered.
                    return ""
                }

            2 ->
                {
                    val change = p1 as F0.q_2
                    // change.a() is called only when the receiver's l check accepts the change's c
                    // value together with the captured object.
                    if ((receiver as O9.h_2).l(change.c, capture as P6.a_2)) {
                        change.a()
                    }
                    return Unit
                }

            3 ->
                {
                    val menu = p1 as D.j_2
                    val manager = receiver as S.L_2
                    // Four menu entries are registered in order with ids 1 to 4, each enabled by
                    // its own condition and bound to the same menu state and manager with a
                    // distinct index from 0 to 3.
                    val hasSelection = !U0.I_2.b(manager.l().b)
                    val editable = manager.k
                    // The first entry needs both a non-empty selection check and the editable flag
                    // to be true; the second needs only the selection check.
                    val canCut = hasSelection && editable.value as Boolean
                    val menuState = capture as D.o_2
                    D.j_2.b(menu, O.r_2(1), canCut, S.P_2(menuState, manager, 0))
                    D.j_2.b(menu, O.r_2(2), hasSelection, S.P_2(menuState, manager, 1))
                    // The third entry is enabled only when the manager is editable, a clipboard is
                    // present and its primary clip description reports a text MIME type; a missing
                    // description counts as false.
                    val hasClip =
                        if (editable.value as Boolean) {
                            val clipboard = manager.g
                            if (clipboard != null) {
                                (clipboard as M0.h_2).a.primaryClipDescription?.hasMimeType("text/*") ?: false
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    D.j_2.b(menu, O.r_2(3), hasClip, S.P_2(menuState, manager, 2))
                    // The fourth entry is disabled once U0.I_2.c of the selection equals the full
                    // text length.
                    val canSelectAll = U0.I_2.c(manager.l().b) != manager.l().a.s.length
                    D.j_2.b(menu, O.r_2(4), canSelectAll, S.P_2(menuState, manager, 3))
                    return Unit
                }

            4 ->
                {
                    (p1 as Number).toLong()
                    // The numeric argument is converted but not used; the state must already be
                    // non-null or the !! throws, and the dialog is closed before the captured
                    // message is shown.
                    val state = ((receiver as TripViewModel)._state).getValue()!!
                    (receiver as TripViewModel)._state.value = state.copy(dialogOpen = false)
                    (receiver as TripViewModel).showError((capture as String))
                    return Unit
                }

            5 ->
                {
                    val granted = p1 as Boolean
                    val permissionState = receiver as T4.a_2
                    // The permission state's d value is refreshed before the captured callback
                    // sees the result, so the callback reads current state.
                    permissionState.d.value = permissionState.a()
                    ((capture as (Any?) -> Any?)).invoke(granted)
                    return Unit
                }

            6 ->
                {
                    val lifecycle: Lifecycle = receiver as Lifecycle
                    val observer = capture as LifecycleObserver
                    // The observer is added right away and the returned object carries the same
                    // lifecycle and observer.
                    lifecycle.addObserver(observer)
                    return H.D0_2(lifecycle, 6, observer)
                }

            7 ->
                {
                    // The view and callback go into one listener object, which is then wrapped
                    // together with the constant 6.
                    val listener = X.m0_2(receiver as View, capture as () -> Unit)
                    return J.L_2(6, listener)
                }

            8 ->
                {
                    val scope = p1 as t0.F_2
                    val offset = (receiver as X.b2_2).c.m()
                    val layerScope = scope as t0.W_2
                    val layerHeight = s0.f_2.b(layerScope.J)
                    // NaN values and a zero height are rejected before the division below;
                    // example: offset 20 and height 40 give (20 + 40) / 40 = 1.5, passed with 0.5f
                    // to t0.T_2.i.
                    if (!offset.isNaN() && !layerHeight.isNaN() && layerHeight != 0.0f) {
                        val fraction = ((capture as y.d_2).d() as Number).toFloat()
                        layerScope.f(X.v1_2.d(scope, fraction))
                        layerScope.h(X.v1_2.e(scope, fraction))
                        layerScope.n(t0.T_2.i(0.5f, (offset + layerHeight) / layerHeight))
                    }
                    return Unit
                }

            9 ->
                {
                    val semantics = p1 as S0.t_2
                    S0.p_2.o.a(semantics, 1.0f)
                    S0.r_2.d(semantics, receiver as String)
                    val action = X.o1_2(capture as () -> Unit, 1)
                    (semantics as S0.j_2).g(S0.i_2.b, S0.a_2(null, action))
                    return Unit
                }

            10 ->
                {
                    val drawScope = p1 as v0.c_2
                    // Label size comes from the receiver function at draw time, so it reflects the
                    // latest value, not one taken at construction.
                    val labelSize = ((receiver as () -> Any?).invoke() as s0.f_2).a
                    val labelWidth = s0.f_2.d(labelSize)
                    if (labelWidth > 0.0f) {
                        val nodeScope = drawScope as L0.I_2
                        val innerPadding = nodeScope.b0(X.D1_2.a)
                        val start = nodeScope.b0((capture as H.n0_2).b(nodeScope.layoutDirection)) - innerPadding
                        val half = 2f
                        // Example: innerPadding 4, start 16 - 4 = 12 and labelWidth 50 give right
                        // = 8 + 62 = 70 and, left to right, left = 12.
                        var right = innerPadding * half + (labelWidth + start)
                        val canvasScope = nodeScope.s
                        // Right-to-left layouts mirror the clipped area.
                        val left =
                            if (nodeScope.layoutDirection == LayoutDirection.Rtl) {
                                // Left must be computed from the unmirrored right before right is
                                // reassigned; example: canvas width 200 gives left = 200 - 70 =
                                // 130 and then right = 200 - 12 = 188.
                                s0.f_2.d(canvasScope.g()) - right
                            } else {
                                start.coerceAtLeast(0.0f)
                            }
                        if (nodeScope.layoutDirection == LayoutDirection.Rtl) {
                            right = s0.f_2.d(canvasScope.g()) - start.coerceAtLeast(0.0f)
                        }
                        val labelHeight = s0.f_2.b(labelSize)
                        // The vertical bounds are centered on zero: a label height of 30 gives top
                        // -15 and bottom 15.
                        val top = -labelHeight / half
                        val bottom = labelHeight / half
                        val drawContext = nodeScope.c0()
                        // The value read here is handed back in the finally block, so it is
                        // restored even if the bounded drawing throws.
                        val previousSize = drawContext.I()
                        drawContext.w().h()
                        try {
                            (drawContext.t as e6.t_2).k(left, top, right, bottom, 0)
                            nodeScope.a()
                        } finally {
                            A.k_2.u(drawContext, previousSize)
                        }
                    } else {
                        (drawScope as L0.I_2).a()
                    }
                    return Unit
                }

            11 ->
                {
                    val insets = p1 as H.C0_2
                    (receiver as Y.I_2).a.value = H.H_2(capture as H.C0_2, insets)
                    return Unit
                }

            12 ->
                {
                    // compareAndSet clears the pending flag atomically, so a value is delivered to
                    // the observer only once per pending set, even with several callers.
                    if ((receiver as SingleLiveEvent).pending.compareAndSet(true, false)) {
                        ((capture as Observer<Any?>)).onChanged(p1)
                    }
                    return Unit
                }

            13 ->
                {
                    val event: Lifecycle.Event = p1 as Lifecycle.Event
                    // Listeners are registered only on ON_RESUME; every other event is ignored
                    // here.
                    if (event == Lifecycle.Event.ON_RESUME) {
                        val listener = receiver as Y.E_2
                        val manager = capture as AccessibilityManager
                        // Each state value is seeded from the manager before its listener is
                        // added, so it is current even before the first change callback.
                        listener.s.value = manager.isEnabled
                        manager.addAccessibilityStateChangeListener(listener)
                        val touchListener = listener.t
                        if (touchListener != null) {
                            touchListener.a.value = manager.isTouchExplorationEnabled
                            manager.addTouchExplorationStateChangeListener(touchListener)
                        }
                        // The third listener is handled only on SDK 33 and later, and only when
                        // one exists.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val servicesListener = listener.u
                            if (servicesListener != null) {
                                servicesListener.a.value = Y.E_2.a(manager)
                                Y.B_2.a(manager, A2.e_2.g(servicesListener))
                            }
                        }
                    }
                    return Unit
                }

            14 ->
                {
                    val drawScope = p1 as v0.e_2
                    // The color is read from capture on each draw, while the outline in receiver
                    // stays fixed for this instance.
                    val color = (capture as t0.z_2).a()
                    t0.T_2.q(drawScope, receiver as t0.N_2, color)
                    return Unit
                }

            15 ->
                {
                    val cacheScope = p1 as q0.c_2
                    val size = cacheScope.s.g()
                    val layoutDirection = cacheScope.s.layoutDirection
                    // The outline is built from the cache scope's current size and layout
                    // direction, then a branch-14 instance pairs it with the captured color.
                    val outline = (receiver as t0.Z_2).createOutline_Pq9zytI(size, layoutDirection, cacheScope)
                    val outer = MultiLambda(outline, 14, capture as X.G2_2)
                    return cacheScope.a(a0.V(outer, 3))
                }

            16 ->
                {
                    val resolver = receiver as Z0.e_2
                    val typefaceRequest = capture as Z0.s_2
                    val family = typefaceRequest.a
                    // A null family counts as the default, as does a Z0.b_2 family.
                    val isDefault = family == null || family is Z0.b_2
                    val platformTypefaces = resolver.e.t as Z0.q_2
                    val style = typefaceRequest.c
                    val weight = typefaceRequest.b
                    val result: Z0.t_2? =
                        when {
                            isDefault -> Z0.t_2(platformTypefaces.f(weight, style), true)
                            family is Z0.m_2 -> Z0.t_2(platformTypefaces.k(family, weight, style), true)
                            else -> null
                        }
                    // Any family that is neither default nor a Z0.m_2 gives null and ends in an
                    // exception instead of a fallback.
                    if (result == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    return result
                }

            17 ->
                {
                    val result = p1 as Z0.t_2
                    val cache = receiver as f4.e_2
                    val typefaceRequest = capture as Z0.s_2
                    // The cache is changed under the lock object held in cache.s; results where
                    // a() is true are stored for the request, any other result removes the
                    // request's entry.
                    synchronized(cache.s as G5.v_2) {
                        if (result.a()) {
                            (cache.t as Y0.b_2).e(typefaceRequest, result)
                        } else {
                            (cache.t as Y0.b_2).h(typefaceRequest)
                        }
                    }
                    return Unit
                }

            18 ->
                {
                    val state = receiver as a0.i_2
                    val awaiter = capture as a0.h_2
                    synchronized(state.t) {
                        state.v.remove(awaiter)
                        // Once the last awaiter leaves, x is reset to 0 under the same lock, so it
                        // cannot disagree with the emptiness of v.
                        if (state.v.isEmpty()) {
                            state.x.set(0)
                        }
                    }
                    return Unit
                }

            19 ->
                {
                    val holder = receiver as B2.z_2
                    val waiter = capture as u9.g_2
                    // The waiter is removed while holding holder.t.
                    synchronized(holder.t) {
                        (holder.u as MutableList<Any?>).remove(waiter)
                    }
                    return Unit
                }

            20 ->
                {
                    var cause = p1 as Throwable?
                    val recomposer = receiver as a0.A0_2
                    val failure = capture as Throwable?
                    synchronized(recomposer.b) {
                        // A cancellation cause is dropped so that it is not added as suppressed;
                        // other causes are attached to the captured failure.
                        if (failure != null && cause != null) {
                            if (cause is CancellationException) {
                                cause = null
                            }
                            cause?.let { failure.addSuppressed(it) }
                        }
                        // The failure, possibly null, is stored and the state is set to ShutDown
                        // in the same locked block.
                        recomposer.d = failure
                        recomposer.r.l(null, a0.u0_2.ShutDown)
                    }
                    return Unit
                }

            21 ->
                {
                    (receiver as a0.v_2).A(p1)
                    (capture as v.B_2?)?.a(p1)
                    return Unit
                }

            22 ->
                {
                    val command = p1 as a1.i_2
                    // The current command, matched by identity with receiver, is prefixed with " >
                    // " and every other one with three spaces, so lines stay aligned; two text
                    // commands report only text length and cursor position.
                    return "${if ((receiver as a1.i_2?) === command) " > " else "   "}${
                        when (command) {
                            is a1.a_2 -> "CommitTextCommand(text.length=${command.a.s.length}, newCursorPosition=${command.b})"

                            is a1.v_2 -> "SetComposingTextCommand(text.length=${command.a.s.length}, newCursorPosition=${command.b})"

                            is a1.u_2 -> command.toString()

                            is a1.g_2 -> command.toString()

                            is a1.h_2 -> command.toString()

                            is a1.w_2 -> command.toString()

                            is a1.j_2 -> "FinishComposingTextCommand()"

                            is a1.f_2 -> "DeleteAllCommand()"

                            else -> "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
                        }
                    }"
                }

            23 ->
                {
                    val value = (receiver as MediatorLiveData<Any?>).getValue()
                    val firstTime = capture as Ref.BooleanRef
                    // The value is set on the first call even if equal or null, and afterward only
                    // when it differs from the current value; example: current "a" and p1 "a" sets
                    // nothing.
                    if (firstTime.element || value == null && p1 != null || value != null && !value.equals(p1)) {
                        firstTime.element = false
                        (receiver as MediatorLiveData<Any?>).value = p1
                    }
                    return Unit
                }

            24 ->
                {
                    // Each incoming value is mapped through the captured function and the result,
                    // null included, is set unchanged.
                    val newValue: Any? = ((capture as Function1<Any?, Any?>)).invoke(p1)
                    (receiver as MediatorLiveData<Any?>).value = newValue
                    return Unit
                }

            // Delegates to onIoException, which casts p1 and locks on receiver.
            25 ->
                return onIoException(p1)

            26 ->
                {
                    // The incoming value is combined with the captured one through k before the
                    // receiver's b0 gets it.
                    val combined = (p1 as m0.q_2).k(capture as m0.q_2)
                    (receiver as L0.G_2).b0(combined)
                    return Unit
                }

            27 ->
                {
                    val popup = receiver as k1.t_2
                    // The position provider is set before j() is called on the popup.
                    popup.setPositionProvider((capture as k1.w_2))
                    popup.j()
                    return k1.f_2()
                }

            28 ->
                {
                    val placementScope = p1 as J0.T_2
                    // Branches 28 and the default run the same placement call and differ only in
                    // the captured type and the field holding the layer block.
                    val layerBlock = (capture as t0.o_2).F
                    J0.T_2.j(placementScope, receiver as J0.U, layerBlock)
                    return Unit
                }

            else ->
                {
                    // Every arity not matched above, including negatives and values over 28, lands
                    // here, so an unexpected arity fails only through the casts.
                    val placementScope = p1 as J0.T_2
                    val layerBlock = (capture as t0.a0_2).W
                    J0.T_2.j(placementScope, receiver as J0.U, layerBlock)
                    return Unit
                }
        }
    }
}
