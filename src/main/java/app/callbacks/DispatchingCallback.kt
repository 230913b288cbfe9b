/*
 * Implements many single-method callback interfaces in one class, and the constructor's kind
 * number chooses the branch inside several of the overrides. Many overrides cast their argument
 * and pass it to a static helper on a location, map, telemetry or transport class. apply turns its
 * input into bytes, and i computes a text selection from a layout. The only state is the immutable
 * kind, so calls do not affect one another.
 */
package app.callbacks

import A2.N_2
import C6.f_2
import C6.v_2
import H5.r6_2
import L2.n_2
import L2.q_2
import L6.P0_2
import S.l
import S.m_2
import V1.k_2
import W4.e_2
import Z2.g_2
import a1.F_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.messaging.o_2
import com.mapbox.bindgen.Expected
import com.mapbox.common.EventsServiceError
import com.mapbox.common.EventsServiceResponseCallback
import com.mapbox.common.FlushOperationResultCallback
import com.mapbox.common.TelemetryUtilsResponseCallback
import com.mapbox.common.location.AndroidLiveTrackingClient
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.LocationServiceImpl
import com.mapbox.common.location.compat.LocationEngineImpl
import com.mapbox.maps.MapProvider
import com.mapbox.maps.module.telemetry.MapTelemetryImpl
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.nio.charset.Charset
import app.graphql.UndeliverableExceptionHandler
import s0.d_2

/**
 * Shared implementation of several single-method callbacks; [kind] selects the behaviour.
 */
class DispatchingCallback(val kind: Int) : e_2, q_2, z8.a_2, f_2, V1.b_2, g_2, W4.g_2, F_2, P5.b_2,
    Expected.Transformer<Any?, Any?>,
    GoogleLiveTrackingClient.Companion.ResolveSkipInvalidVersion,
    Expected.Action<Any?>, FlushOperationResultCallback, EventsServiceResponseCallback,
    TelemetryUtilsResponseCallback {
    /**
     * Kind 20 goes to AndroidLiveTrackingClient and 22 to GoogleLiveTrackingClient; every other
     * kind goes to LocationServiceImpl. An argument that is not a LocationError throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val error = p1 as LocationError
        return when (kind) {
            20 -> AndroidLiveTrackingClient.c(error)
            22 -> GoogleLiveTrackingClient.d(error)
            else -> LocationServiceImpl.a(error)
        }
    }

    /**
     * Ignores kind, so every instance returns the same result.
     */
    override fun invoke(): Boolean {
        return GoogleLiveTrackingClient.g()
    }

    /**
     * Kind 25 calls MapProvider.a and every other kind calls MapProvider.b.
     */
    override fun run(p0: Expected<*, *>) {
        when (kind) {
            25 -> MapProvider.a(p0)
            else -> MapProvider.b(p0)
        }
    }

    /**
     * Kinds 27 and 28 pick MapTelemetryImpl.a and b, and any other kind falls through to c.
     */
    override fun run(p0: EventsServiceError) {
        when (kind) {
            27 -> MapTelemetryImpl.a(p0)
            28 -> MapTelemetryImpl.b(p0)
            else -> MapTelemetryImpl.c(p0)
        }
    }

    /**
     * Ignores kind and needs a LocationError argument.
     */
    override fun run(p0: Any?) {
        LocationEngineImpl.c(p0 as LocationError)
    }

    /**
     * Kind 0 encodes the string from M6.a_2.a.d as UTF-8; any other kind serializes a j7.e_2 event
     * into an in-memory stream.
     */
    override fun apply(p0: Any?): Any {
        return when (kind) {
            0 -> M6.a_2.a.d(p0 as P0_2).toByteArray(Charset.forName("UTF-8"))
            else -> {
                val event = p0 as j7.e_2
                val encoder = o_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.a(event, stream)
                } catch (e: IOException) {
                    // encoding failures are ignored; whatever was written is returned
                }
                stream.toByteArray()
            }
        }
    }

    /**
     * Same for every kind: the value goes to the shared UndeliverableExceptionHandler.
     */
    override fun b(p0: Serializable) {
        UndeliverableExceptionHandler.INSTANCE.invoke(p0)
    }

    /**
     * Returns a fresh one-element array on each call: Q2.b_2 for kind 1, R2.b_2 otherwise.
     */
    override fun c(): Array<out n_2> {
        return when (kind) {
            1 -> arrayOf(Q2.b_2())
            else -> arrayOf(R2.b_2())
        }
    }

    /**
     * Ignores the argument: kind 17 yields 403 and every other kind yields -1.
     */
    override fun e(p0: P5.i_2): Any {
        return when (kind) {
            17 -> 403
            else -> -1
        }
    }

    override fun f(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean {
        return false
    }

    override fun g(p0: Exception) {
    }

    /**
     * Kind 4 builds the selection from the layout's v_3 values, kinds 5 and 6 ask r6_2.a with
     * different S.n_2 modes, and other kinds adjust the selection already stored in layout.u.
     */
    override fun i(layout: D2.c_2): m_2 = when (kind) {
        4 -> (layout.v_3 as F8.c_2).run { m_2(b(b), b(c), layout.k() == 1) }
        5 -> r6_2.a(layout, S.n_2.c)
        6 -> r6_2.a(layout, S.n_2.b)
        else -> {
            val current = layout.u as m_2?
            var selection: m_2
            // With no stored selection there is nothing to adjust, so it falls back to the same
            // call as kind 5.
            if (current == null) {
                selection = r6_2.a(layout, S.n_2.c)
            } else {
                selection = current
                val cType = layout.v_3 as F8.c_2
                val p = layout.t
                var min: l = current.b
                var max: l = current.a
                val pos: l
                val idx: l
                // Only the handle being dragged is adjusted; the other one keeps its anchor
                if (p) {
                    pos = r6_2.b(layout, cType, max)
                    idx = min
                    min = max
                    max = pos
                } else {
                    pos = r6_2.b(layout, cType, min)
                    idx = pos
                }

                run check@{
                    // If the recomputed end equals that end's old value, the stored selection is
                    // returned unchanged.
                    if (pos == min) return@check
                    // The flag is true for layout.k() == 1, or for k() == 3 when the first end's b
                    // exceeds the second's.
                    val s = m_2(max, idx, layout.k() == 1 || layout.k() == 3 && max.b > idx.b)
                    selection = s

                    val start = s.a
                    val end = s.b
                    // The boundary snapping below runs only when both ends share c and b, or when
                    // they span b 0 through the full text length; otherwise s is returned as is.
                    if (start.c == end.c) {
                        if (start.b != end.b) return@check
                    } else {
                        if ((if (s.c) start else end).b != 0) return@check
                        val other = if (s.c) end else start
                        if ((cType.e as U0.F_2).a.a.s.length != other.b) return@check
                    }

                    val bytes = (cType.e as U0.F_2).a.a.s
                    val previous = layout.u as m_2?
                    if (previous == null || bytes.length == 0) return@check

                    val text = (cType.e as U0.F_2).a.a.s
                    val sz = text.length
                    var crossed = false
                    val lo = layout.t
                    val offset = cType.b
                    // At offset 0 the boundary comes from p, and at the text length from s. In
                    // between, lo and previous.c choose: lo true with previous.c false gives s,
                    // and both true gives p.
                    selection = if (offset == 0) {
                        val boundary = O.Y_2.p(0, text)
                        if (lo) m_2.a(s, r6_2.d(s.a, cType, boundary), null, true, 2)
                        else m_2.a(s, null, r6_2.d(s.b, cType, boundary), false, 1)
                    } else if (offset == sz) {
                        val boundary = O.Y_2.s(sz, text)
                        if (lo) m_2.a(s, r6_2.d(s.a, cType, boundary), null, false, 2)
                        else m_2.a(s, null, r6_2.d(s.b, cType, boundary), true, 1)
                    } else {
                        if (previous.c) {
                            crossed = true
                        }
                        val boundary = if (lo xor crossed) O.Y_2.s(offset, text) else O.Y_2.p(offset, text)
                        if (lo) m_2.a(s, r6_2.d(s.a, cType, boundary), null, crossed, 2)
                        else m_2.a(s, null, r6_2.d(s.b, cType, boundary), crossed, 1)
                    }
                }
            }
            selection
        }
    }

    /**
     * Kind 11 asks p0.g(p1); other kinds pass p0.b() to p1.a.
     */
    override fun j(p0: d_2, p1: d_2): Boolean {
        return when (kind) {
            11 -> p0.g(p1)
            else -> p1.a(p0.b())
        }
    }

    /**
     * A null queue fails at the !! with NullPointerException.
     */
    override fun k(
        p0: k_2,
        p1: Int,
        p2: ReferenceQueue<Any>?,
    ): V1.o_2 = N_2(p0, p1, p2!!).v_3 as V1.o_2

    /**
     * Kinds 8 and 9 map to TransportRegistrar.c and b, and every other kind maps to a.
     */
    override fun m(p0: v_2): Any {
        return when (kind) {
            8 -> TransportRegistrar.c(p0)
            9 -> TransportRegistrar.b(p0)
            else -> TransportRegistrar.a(p0)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
