/*
 * Wraps one object in value and exposes it through many interfaces, each method casting value to
 * the one type it needs: a pager state, a parcel, a content-info builder, a renderer, a task
 * source, a barcode and so on. The secondary constructors build that wrapped object from their
 * arguments and fix kind, which later decides the branch in notifyListener. Calling a method meant
 * for a different role fails with a cast error. Results usually flow outward to a task source, a
 * handler, a binder transaction or the wrapped delegate. Apart from kind and value, the only state
 * is the volatile shared instance in the companion.
 */
package app.holder

import actions.TaggedAction
import android.content.ClipData
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsetsController
import animation.AnimationStates
import animation.DecaySpec
import app.collections.CollectionUtils
import binder.BinderProxy
import callbacks.CancellationCallback
import callbacks.CompletionPostponedAdapter
import client.HttpClient
import client.HttpClientFactory
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import common.BarcodeParcel
import common.ChannelFactory
import common.HeaderUtils
import common.KeyCodeConverter
import common.TaskFactory
import compat.AudioRenderer
import compat.CompatWrapper
import compat.ContentInfoHelper
import compat.DispatchRunnable
import concurrent.ProductMatrix
import core.TextUnitFactory
import crash.CrashController
import dispatch.StartupContext
import events.EventChannel
import features.ApiFeature
import formats.FormatSupport
import formatting.Formatter
import foundation.AccountExtras
import frames.TraceFrame
import functions.FilterState
import futures.FailureValue
import futures.FutureBase
import gestures.ProductInfo
import input.KeyValue
import jobs.OpenSignal
import layout.AnimateScrollScope
import layout.RangeTracker
import location.LocationClient
import location.LocationListenerEntry
import location.LocationService
import location.MockLocationCallback
import location.ParcelHelper
import measure.GestaltType
import media.MimeTypeUtils
import media.TrackFormat
import pager.MeasureResult
import pager.PageInfo
import pager.PagerState
import remote.AreasEntity
import remote.RemoteInvocation
import renderer.Capabilities
import requests.LazyViewModel
import scanner.BarcodeSource
import snapping.AnimationResult
import snapping.ApproachAnimation
import snapping.SnapAnimations
import snapping.ValueCallback
import state.FloatState
import state.IntState
import streams.EventStreamHandle
import streams.StreamListener
import support.FrameFilterOptions
import tasks.CancelListener
import tasks.PurchasePartnerFragment
import tasks.SuccessHandler
import tasks.TaskImpl
import tasks.TaskResult
import tasks.TaskSource
import text.KeyMapping
import text.MappedKeys
import tracking.Tracker
import units.TextUnits
import units.UnitType
import util.Platform
import util.Util
import video.FirstFrameRunnable
import video.FrameListener
import video.VideoRenderer
import viewcompat.ContentBuilder
import viewcompat.ContentInfoData
import viewcompat.InsetsControllerImpl
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

// One class plays many roles; kind tells which one and value holds the wrapped object.
class MultiHolder(@JvmField val kind: Int, @JvmField var value: Any?) : BarcodeSource, FormatSupport,
    ApproachAnimation, AreasEntity, CancelListener, SuccessHandler, RemoteInvocation, PurchasePartnerFragment,
    FrameListener, ContentBuilder, AnimateScrollScope, KeyMapping {

    companion object {
        @JvmField
        @Volatile
        var instance: MultiHolder? = null
    }

    /**
     * Leaves value null, so every method that casts value fails until value is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Stores the formatter as value under kind 8.
     */
    constructor(format: Formatter) : this(8, format)

    /**
     * Kind 6 gets a fresh Tracker(1) and kind 17 starts with a null value. Every other kind gets
     * an empty HashSet, so MultiHolder(3) wraps an empty set.
     */
    constructor(kind: Int) : this(
        kind, when (kind) {
            6 -> Tracker(1)
            17 -> null
            else -> HashSet<Any?>()
        }
    )

    constructor(view: View) : this(
        24,
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the view goes into the insets controller with its view field
            // set; older releases use the compat wrapper. Both paths use kind 24, so callers do
            // not need to know which one was picked.
            InsetsControllerImpl(24, view).also { it.view = view }
        } else {
            CompatWrapper(24, view)
        }
    )

    /**
     * Uses kind 24 like the view constructor, but no view is given, so the controller field
     * carries the platform insets controller.
     */
    constructor(controller: WindowInsetsController) : this(
        24, InsetsControllerImpl(24, null).also { it.controller = controller }
    )

    /**
     * The detector is built with a null handler under kind 23.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) : this(
        23, GestureDetector(context, listener, null)
    )

    // Restores a parcel from its Base64 form.
    constructor(encoded: String) : this(26, Parcel.obtain()) {
        val parcel = value as Parcel
        // Base64.decode with flag 0 throws IllegalArgumentException on malformed input, so a bad
        // string fails here before the parcel is filled.
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds the parcel after unmarshall, which leaves the position at the end; without this,
        // readTextUnit would start reading past the data.
        parcel.setDataPosition(0)
    }

    /**
     * Keeps a content-info builder under kind 22. build, setExtras, setLinkUri and setFlags all
     * cast value back to that builder.
     */
    constructor(data: ClipData, flags: Int) : this(22, ContentInfoHelper.createBuilder(data, flags))

    suspend fun scroll(block: FilterState) {
        (value as PagerState).scroll(AccountExtras.Default, block)
    }

    /**
     * The compare-and-set succeeds only while the future has no value yet, so the first completion
     * wins. A later call changes nothing and does not run complete again.
     */
    fun setException(e: Exception) {
        val future = value as ProductMatrix
        val failure = FailureValue(e)
        if (FutureBase.helper.compareAndSetValue(future, null, failure)) {
            FutureBase.complete(future)
        }
    }

    /**
     * Returns capability 4 for an image type this platform decodes, 1 for an image type it does
     * not, and 0 for anything that is not an image. For example, "image/avif" on SDK 33 skips the
     * when branch and falls through to 1.
     */
    fun supportsFormat(format: TrackFormat): Int {
        val mimeType = format.mimeType
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            val sdkInt = Platform.sdkInt
            when (format.mimeType) {
                "image/avif" -> if (sdkInt >= 34) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            // Reached by an image type outside the listed ones, and by AVIF or HEIC/HEIF when the
            // SDK is below the needed level.
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    override fun build(): ContentInfoData {
        // Builds the platform ContentInfo and wraps it in the compat wrapper, so callers get
        // ContentInfoData whatever the builder type.
        return ContentInfoData(CompatWrapper((value as ContentInfo.Builder).build()))
    }

    override fun accept(clientObject: Any?, sourceObject: Any?) {
        val client: com.google.android.gms.common.internal.a_2 = clientObject as LocationClient
        val taskSource = sourceObject as TaskSource
        // A null feature list skips the search and goes straight to the plain transaction below.
        val features = client.j()
        val location = value as Location
        if (features != null) {
            var feature: ApiFeature? = null
            for (candidate in features) {
                if ("set_mock_location_with_callback" == candidate.name) {
                    feature = candidate
                    break
                }
            }
            // Newer services report the result through a callback.
            if (feature != null && feature.version() >= 1L) {
                val service: BinderProxy = client.q() as LocationService
                // The callback carries the task source, so the task completes only when the
                // service answers. The return keeps the plain path from also running.
                val callback = MockLocationCallback(null, taskSource)
                val parcel = service.obtainParcel()
                ParcelHelper.writeParcelable(parcel, location)
                ParcelHelper.writeCallback(parcel, callback)
                service.transactOneway(parcel, 85)
                return
            }
        }
        // On the plain path the one-way transaction gives no answer, so the task is marked
        // successful right after sending, without confirmation.
        val service: BinderProxy = client.q() as LocationService
        val parcel = service.obtainParcel()
        ParcelHelper.writeParcelable(parcel, location)
        service.transactOneway(parcel, 13)
        taskSource.setResult(null)
    }

    override fun itemCount(): Int {
        return (value as PagerState).pageCount()
    }

    override fun onFirstFrameRendered() {
        val renderer = value as VideoRenderer
        // Checks for a surface before reading it, so a missing surface fails here and not inside
        // the posted runnable.
        Util.checkNotNull(renderer.outputSurface)
        val surface = renderer.outputSurface
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            // The time is taken now, not when the handler runs, so listeners see when the frame
            // rendered and not when the event was delivered.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(FirstFrameRunnable(dispatcher, surface, elapsedRealtime))
        }
        // Set even when no handler exists, so the renderer records the first frame whether or not
        // anyone listens.
        renderer.renderedFirstFrame = true
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(value as ContentInfo.Builder, bundle)
    }

    /**
     * Forwards the task outcome to the wrapped source. trySetResult means a source that is already
     * complete takes a success without throwing.
     */
    override fun onComplete(task: TaskResult): Any? {
        val successful = task.isSuccessful()
        val source = value as TaskSource
        if (successful) {
            source.trySetResult(task.getResult() as Location?)
        } else {
            source.setException(task.getException())
        }
        return null
    }

    override fun onFrameDropped() {
        (value as VideoRenderer).updateDropCounters(0, 1)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(value as ContentInfo.Builder, flags)
    }

    /**
     * Computes the smallest rectangle around all corner points through running min and max values,
     * and returns null when there are no corner points. For example, points (2,5) and (8,1) give
     * Rect(2,1,8,5).
     */
    override fun boundingBox(): Rect? {
        val barcode = this.value as BarcodeParcel
        if (barcode.cornerPoints != null) {
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            var index = 0
            while (true) {
                val points: Array<Point?> = barcode.cornerPoints
                if (index >= points.size) {
                    break
                }
                // Each corner point must be non-null; the !! throws on a null entry.
                val point: Point = points[index]!!
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                index++
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun rawValue(): String? {
        return (value as BarcodeParcel).rawValue
    }

    override fun valueType() = (value as BarcodeParcel).valueType

    override fun notifyListener(listener: Any?) {
        when (kind) {
            // Kind 13 delivers the stored location result to the callback. Every other kind
            // ignores the listener and clears the entry's holder.
            13 -> (listener as LocationCallback).onLocationResult(value as LocationResult)
            else -> (value as LocationListenerEntry).holder.clear()
        }
    }

    override fun lastVisibleItemIndex(): Int {
        // Takes the index of the last visible page in layout order.
        return (CollectionUtils.last((value as PagerState).layoutInfo().visiblePagesInfo) as PageInfo).index
    }

    override suspend fun approach(
        scope: ProductInfo, offset: Float, velocity: Float, onUpdate: ValueCallback
    ): AnimationResult {
        // The animation starts from value 0 with the given velocity and decays according to the
        // DecaySpec held in value.
        return SnapAnimations.animateDecay(
            scope, offset, AnimationStates.create(0f, velocity, 28), value as DecaySpec, onUpdate
        ) as AnimationResult
    }

    override fun onSuccess(settings: Any?): TaskResult {
        val result: TaskImpl
        // Null settings skip sending cached reports. The returned task still succeeds, so the
        // chain that waits on it continues either way.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports", null
            )
            result = TaskFactory.completed(null)
        } else {
            val context = value as StartupContext
            // Runs the startup hook before sending, so reports go out only after the controller
            // has been started.
            CrashController.onStartup(context.controller as CrashController)
            val controller = context.controller as CrashController
            // Sends the cached reports on the controller's background executor and then marks the
            // unsent-reports source done. trySetResult does not throw if that source was already
            // completed.
            controller.reportManager.sendReports(null, controller.backgroundWorker.executor)
            controller.unsentReportsSource.trySetResult(null)
            result = TaskFactory.completed(null)
        }
        return result
    }

    override fun onCanceled() {
        val callback = this.value as CancellationCallback
        try {
            val proxy: BinderProxy = callback as CompletionPostponedAdapter
            val parcel = proxy.obtainParcel()
            try {
                // Sends transaction code 2 to the remote side with an empty reply.
                proxy.remote.transact(2, parcel, null, 1)
            } finally {
                // Recycles the parcel even if transact throws, so a RemoteException does not leak
                // it.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // The remote side is gone; nothing to cancel.
        }
    }

    /**
     * Checks modifiers in a fixed order: Shift+Ctrl, then Ctrl, then Shift, then Alt. Each branch
     * returns, so a later branch never sees an event an earlier one took. Ctrl+Left gives 4 and
     * Ctrl+Shift+Left gives 35. Ctrl+Shift+H goes to the wrapped mapping, not to 20, because the
     * combined branch handles it first.
     */
    override fun map(keyEvent: KeyEvent): Int {
        val valueOf: Int
        if (keyEvent.isShiftPressed && keyEvent.isCtrlPressed) {
            val key = KeyCodeConverter.toKey(keyEvent.keyCode)
            if (KeyValue.matches(key, MappedKeys.directionLeft)) {
                valueOf = 35
            } else if (KeyValue.matches(key, MappedKeys.directionRight)) {
                valueOf = 36
            } else if (KeyValue.matches(key, MappedKeys.directionUp)) {
                valueOf = 38
            } else if (KeyValue.matches(key, MappedKeys.directionDown)) {
                valueOf = 37
            } else {
                valueOf = (value as KeyMapping).map(keyEvent)
            }

            return valueOf
        }

        if (keyEvent.isCtrlPressed) {
            val key = KeyCodeConverter.toKey(keyEvent.keyCode)
            if (KeyValue.matches(key, MappedKeys.directionLeft)) {
                valueOf = 4
            } else if (KeyValue.matches(key, MappedKeys.directionRight)) {
                valueOf = 3
            } else if (KeyValue.matches(key, MappedKeys.directionUp)) {
                valueOf = 6
            } else if (KeyValue.matches(key, MappedKeys.directionDown)) {
                valueOf = 5
            } else if (KeyValue.matches(key, MappedKeys.keyH)) {
                valueOf = 20
            } else if (KeyValue.matches(key, MappedKeys.delete)) {
                valueOf = 23
            } else if (KeyValue.matches(key, MappedKeys.backspace)) {
                valueOf = 22
            } else if (KeyValue.matches(key, MappedKeys.backslash)) {
                valueOf = 43
            } else {
                valueOf = (value as KeyMapping).map(keyEvent)
            }
            return valueOf
        }
        // Shift wins over Alt here, so Alt+Shift+Backspace goes to the wrapped mapping instead of
        // 24.
        if (keyEvent.isShiftPressed) {
            val key = KeyCodeConverter.toKey(keyEvent.keyCode)
            if (KeyValue.matches(key, MappedKeys.moveHome)) {
                valueOf = 41
            } else if (KeyValue.matches(key, MappedKeys.moveEnd)) {
                valueOf = 42
            } else {
                valueOf = (value as KeyMapping).map(keyEvent)
            }
            return valueOf
        }
        if (keyEvent.isAltPressed) {
            val key = KeyCodeConverter.toKey(keyEvent.keyCode)
            if (KeyValue.matches(key, MappedKeys.backspace)) {
                valueOf = 24
            } else if (KeyValue.matches(key, MappedKeys.delete)) {
                valueOf = 25
            } else {
                valueOf = (value as KeyMapping).map(keyEvent)
            }
        } else {
            valueOf = (value as KeyMapping).map(keyEvent)
        }
        return valueOf
    }

    override fun snapToItem(index: Int, offset: Int) {
        val state = value as PagerState
        // The pixel offset becomes a fraction of one page plus spacing; offset 50 with a
        // page-plus-spacing of 200 gives 0.25.
        val fraction: Float = offset.toFloat() / state.pageSizeWithSpacing()
        val position = state.scrollPosition
        (position.currentPage as IntState).set(index)
        (position.nearestRange as RangeTracker).update(index)
        (position.offsetFraction as FloatState).set(fraction)
        position.lastKnownKey = null
        // Forces a remeasure only when a remeasurement is attached, so the new position is laid
        // out at once.
        val remeasurement = state.remeasurementState.value as GestaltType?
        remeasurement?.forceRemeasure()
    }

    override fun firstVisibleItemScrollOffset(): Int {
        return (value as PagerState).firstVisiblePageOffset
    }

    // Reads a packed text unit: one byte for the unit type, then the float value.
    fun readTextUnit(): Long {
        val parcel = value as Parcel
        val type = parcel.readByte()
        // Byte 1 and byte 2 select the two known unit types; any other byte gives 0.
        val unitType: Long = if (type == 1.toByte()) {
            4294967296L
        } else if (type == 2.toByte()) {
            8589934592L
        } else {
            0L
        }
        // For type 0 the float is not read, so the parcel advances by only one byte and the result
        // is unspecified.
        if (UnitType.isSame(unitType, 0L)) {
            return TextUnits.unspecified
        }
        return TextUnitFactory.create(unitType, parcel.readFloat())
    }

    override fun cornerPoints(): Array<Point?>? {
        val barcode = this.value as BarcodeParcel
        return barcode.cornerPoints
    }

    /**
     * Returns the layout offset of the page when it is visible. Otherwise it estimates from the
     * page distance: with page 5, current page 2, page size 100, spacing 10, offset fraction 0.5
     * and page-with-spacing 110, the result is 3 × 110 − 0.5 × 110 = 275.
     */
    override fun calculateDistanceTo(page: Int): Float {
        val state = value as PagerState
        val visiblePages: List<*> = state.layoutInfo().visiblePagesInfo
        val size = visiblePages.size
        var found: Any? = null
        for (index in 0 until size) {
            val item = visiblePages[index]
            if ((item as PageInfo).index == page) {
                found = item
                break
            }
        }
        val pageInfo = found as PageInfo?
        val distance: Float = if (pageInfo == null) {
            val pagesAway = (page - state.currentPage()).toFloat()
            val pageSize = state.pageSize()
            pagesAway * ((state.measureResultState.value as MeasureResult).pageSpacing + pageSize) -
                (state.scrollPosition.offsetFraction as FloatState).get() * state.pageSizeWithSpacing()
        } else {
            pageInfo.offset
        }
        return distance
    }

    override fun firstVisibleItemIndex(): Int {
        return (value as PagerState).firstVisiblePage
    }

    override fun format(): Int {
        return ((value as BarcodeParcel).format)
    }

    /**
     * Turns stack trace elements into trace frames and returns null for a null or empty array. A
     * frame is skipped only when includeSentryFrames is false and its class starts with
     * "io.sentry." but with neither the samples nor the mobile sub-prefix.
     */
    fun getStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<TraceFrame>? {
        if (elements == null) {
            return null
        }
        return if (elements.size > 0) {
            val frames = ArrayList<TraceFrame>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    if (!(includeSentryFrames || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.") || className.startsWith(
                            "io.sentry.mobile."
                        ))
                    ) {
                    } else {
                        val frame = TraceFrame()
                        // Included prefixes mark a frame in-app, excluded ones mark it not in-app.
                        var inApp: Boolean? = null
                        // Include prefixes are checked before exclude prefixes, so a class
                        // matching both counts as in-app. A class matching neither keeps null, and
                        // an empty name counts as in-app.
                        if (className != null && !className.isEmpty()) {
                            val options = this.value as FrameFilterOptions
                            for (prefix in options.inAppIncludes) {
                                if (className.startsWith(prefix as String)) {
                                    inApp = true
                                    break
                                }
                            }
                            if (inApp == null) {
                                for (prefix in options.inAppExcludes) {
                                    if (className.startsWith(prefix as String)) {
                                        inApp = false
                                        break
                                    }
                                }
                            }
                        } else {
                            inApp = true
                        }
                        frame.inApp = inApp
                        frame.className = className
                        frame.methodName = element.methodName
                        frame.fileName = element.fileName
                        // A negative line number means none is known, so the frame's line number
                        // stays unset.
                        if (element.lineNumber >= 0) {
                            frame.lineNumber = element.lineNumber
                        }
                        frame.nativeMethod = element.isNativeMethod
                        frames.add(frame)
                        // Stops at 100 kept frames, counted before the reversal, so the frames
                        // kept are the first 100 that pass the filter.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            // Reverses the order of the input. For an array from getStackTrace, this puts the
            // innermost call last.
            Collections.reverse(frames)
            frames
        } else {
            null
        }
    }

    fun onAudioSinkError(e: Exception) {
        Util.logError("MediaCodecAudioRenderer", "Audio sink error", e)
        // Logs the error first, so it is recorded even when no handler is there to receive the
        // event.
        val dispatcher = (value as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        handler?.post(DispatchRunnable(dispatcher, e, 1))
    }

    // Opens a stream for the URL and waits until it is open before handing it out.
    suspend fun connect(url: String, headers: List<*>): EventStreamHandle {
        // Events from the stream go into this channel, which is handed back to the caller inside
        // the handle.
        val events = EventChannel(ChannelFactory.create(Int.MAX_VALUE, 6, null))
        val opened = OpenSignal(true)
        opened.initParent(null)
        val builder = LazyViewModel()
        builder.url(url)
        builder.headers(HeaderUtils.of(headers))
        val request = builder.build()
        // The listener gets both the open signal that connect waits on and the channel the caller
        // reads.
        val listener = StreamListener(opened, events)
        val connection = ((value as HttpClientFactory) as HttpClient).newStream(request, listener)
        // Suspends until the open signal completes, so the handle is never returned for a stream
        // that has not opened.
        opened.await()
        // The close action is attached only after the stream has opened and is bound to that
        // connection.
        events.onClose = TaggedAction(12, connection)
        return EventStreamHandle(events, connection)
    }
}
