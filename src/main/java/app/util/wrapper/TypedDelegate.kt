/*
 * Wraps a single object in `target` and uses the integer `kind` to say what that object is, so one
 * class can serve as many unrelated callbacks and helpers. Each constructor picks a kind and
 * stores or builds the matching target, such as a spring spec, a table of arc segments, a shortcut
 * record, resources, a paging snapshot or a service request. Only `onApplyInsets` and `accept`
 * branch on `kind`. Every other method simply casts `target` to the type it needs, so calling a
 * method that does not match how the instance was built fails with a ClassCastException. The
 * track-description methods share the `Resources` target and build their text through
 * `joinNonEmpty`.
 */
package app.util.wrapper

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.h1_2
import androidx.appcompat.widget.u1_2
import animation.ArcSegment
import animation.FloatSpec
import animation.GestaltType
import animation.SpecProvider
import appbar.ToolbarBar
import assets.StreamOpener
import callbacks.TypedCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.r_2
import common.SharedHelper
import common.TextViewHelper
import geometry.OffsetBits
import geometry.SizeBits
import graphics.InsetValues
import imageload.AsyncPainter
import imageload.LoadingState
import imaging.AttachPartnerAccountError
import insets.InsetsListener
import insets.InsetsState
import insets.ViewInsets
import ipc.ParcelWriter
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Locale
import layout.InsetPaddingView
import locus.LocusIds
import locus.LocusKey
import logging.LogData
import media.AsyncProcessCompletedAdapter
import media.TrackFormat
import mediautil.Platform
import menu.MenuCallback
import menu.MenuModel
import numbers.NumberMatcher
import numbers.NumberPatternDesc
import paging.FetchSnapshot
import paging.HintSink
import paging.ProductWrapper
import paging.ViewHint
import people.PersonBundles
import people.PersonInfo
import platformapi.Api30Calls
import remote.RemoteCallback
import selection.IndexTracker
import services.ResultCallback
import services.ServiceApi
import services.ServiceClient
import services.ServiceRequest
import services.ServiceStub
import shortcutapi.Api28Calls
import shortcuts.ShortcutData
import support.Checks
import support.SizePacker
import tasks.TaskSource
import telemetry.TelemetryClient
import telemetry.TelemetryService

class TypedDelegate :
    InsetsListener,
    h1_2,
    MenuCallback,
    StreamOpener,
    NumberMatcher,
    RemoteCallback,
    AttachPartnerAccountError,
    SpecProvider,
    HintSink {

    /**
     * Set exactly once by each constructor; `onApplyInsets` treats 0 as one case and any other
     * value as the other, and `accept` does the same with 18.
     */
    val kind : Int

    /**
     * Holds the object the methods cast and act on; its runtime type must match the constructor
     * that was used.
     */
    var target : Any? = null

    constructor(type: Int, value : Any?){

        kind = type
        target = value

    }

    /**
     * The boolean is never stored, so `target` stays null for instances built here.
     */
    constructor(type: Int, value : Boolean){

        kind = type

    }

    /**
     * Only the request is kept, as `target`; `accept` later writes it into the outgoing parcel,
     * and `api` is not stored.
     */
    constructor(api: ServiceApi, request: ServiceRequest) {

        kind = 22
        target = request

    }

    /**
     * Builds one row of arc segments for each interval between consecutive entries of `times`, so
     * `points` needs at least `times.size` rows. For example, three times and rows of four floats
     * give two intervals with two segments each, one for floats 0–1 and one for floats 2–3.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {

        kind = 23
        val count = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(count)
        var lastMode = 1
        var mode = 1

        for (index in 0 until count) {

            // mode 3 alternates between 1 and 2; unknown values keep the previous mode
            when (modes[index]) {
                // Code 0 selects mode 3 for this interval but leaves `lastMode` alone, so a later
                // code 3 still toggles from the last explicit 1 or 2.
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    // Modes [1, 3, 3] trace to 1, then 2, then 1; a leading 3 gives 2, because
                    // `lastMode` starts at 1.
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }

            val row = points[index]
            // Rounds up so that a trailing unpaired float still gets its own segment slot.
            val segmentCount = row.size / 2 + row.size % 2
            val segments = arrayOfNulls<ArcSegment>(segmentCount)

            for (segment in 0 until segmentCount) {
                val offset = segment * 2
                // Each segment joins the (x, y) pair at `offset` in this row to the pair at the
                // same offset in the next row, across the interval from `times[index]` to
                // `times[index + 1]`.
                val start = points[index]
                val end = points[index + 1]
                segments[segment] = ArcSegment(
                    mode,
                    times[index],
                    times[index + 1],
                    start[offset],
                    start[offset + 1],
                    end[offset],
                    end[offset + 1]
                )
            }

            arcs[index] = segments
        }

        target = arcs

    }

    constructor(type: Int) {

        kind = type
        // Kind 15 tracks selected indices for `updateSelection`; every other kind passed here gets
        // a `SharedHelper(3)`, which `matchesPattern` relies on.
        target = when (type) {
            15 -> IndexTracker()
            else -> SharedHelper(3)
        }

    }

    constructor(view: TextView) {

        kind = 1
        // Rejects a null view before the helper is built around it.
        Checks.notNull("textView cannot be null", view)
        target = TextViewHelper(view)

    }

    constructor(pageFetcherSnapshot: FetchSnapshot) {

        kind = 26
        target = pageFetcherSnapshot

    }

    constructor(dampingRatio: Float, stiffness: Float) {

        kind = 24
        // The third argument, 0.01f, is a fixed value passed alongside damping and stiffness;
        // `get` hands this same spec back for every index.
        target = GestaltType(dampingRatio, stiffness, 0.01f)

    }

    /**
     * Drops the first character before opening the asset, so "/fonts/a.ttf" opens "fonts/a.ttf".
     * An empty name throws from `substring`, and a missing asset gives null instead of an
     * exception.
     */
    override fun openStream(fileName: String): InputStream? {
        return try {
            (target as AssetManager).open(fileName.substring(1))
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Returns the same record unchanged when it has a non-empty short label and at least one
     * intent; otherwise it throws IllegalArgumentException, checking the label first.
     */
    fun validateShortcut(): ShortcutData {

        val shortcutInfo = target as ShortcutData

        if (TextUtils.isEmpty(shortcutInfo.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        } else {
            if (shortcutInfo.intents == null || shortcutInfo.intents!!.size == 0) {
                throw IllegalArgumentException("Shortcut must have an intent")
            } else {
                return shortcutInfo
            }
        }

    }

    /**
     * A false flag leaves the tracker untouched; the code never unmarks here.
     */
    fun updateSelection(index: Int, motionEvent: Boolean) {

        val adapter = target as IndexTracker
        if(motionEvent) adapter.mark(index)

    }

    constructor(resources: Resources) {

        kind = 20
        target = resources

    }

    /**
     * When the overflow menu is already showing, only the close callback runs. Otherwise the panel
     * is opened only if `onPreparePanel` agrees, using panel id 108 for close and open and 0 for
     * prepare.
     */
    override fun onMenuModeChange(menu: MenuModel?) {

        val decorToolbar = target as ToolbarBar
        val overflowMenuShowing = decorToolbar.decorToolbar.toolbar.isOverflowMenuShowing
        val callback = decorToolbar.windowCallback
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }

    }

    override fun onApplyInsets(v: View, windowInsetsCompat: InsetsState): InsetsState {

        when (kind) {
            0 -> {

                val tempRect = target as InsetsFrame

                // The rectangle is created once and then reused on every later insets pass.
                if (tempRect.insetsRect == null) {
                    tempRect.insetsRect = Rect()
                }

                tempRect.insetsRect!!.set(
                    windowInsetsCompat.left(),
                    windowInsetsCompat.top(),
                    windowInsetsCompat.right(),
                    windowInsetsCompat.bottom()
                )

                val presenter = (tempRect as NavigationView).A
                val demandedInsets = windowInsetsCompat.top()

                // The menu's top padding is recomputed only when the top inset actually changes,
                // which avoids a relayout on repeated identical passes.
                if (presenter.topPaddingDefault != demandedInsets) {
                    presenter.topPaddingDefault = demandedInsets
                    // the header only keeps the top padding while it is empty and behind the status bar
                    val topPadding =
                        if (presenter.headerLayout.childCount == 0 && presenter.behindStatusBar) presenter.topPaddingDefault else 0
                    val menuView = presenter.menuView
                    menuView.setPadding(0, topPadding, 0, menuView.paddingBottom)
                }

                val menuView = presenter.menuView
                // The bottom padding follows the bottom inset on every pass, unlike the top
                // padding.
                menuView.setPadding(0, menuView.paddingTop, 0, windowInsetsCompat.bottom())
                ViewInsets.dispatch(presenter.headerLayout, windowInsetsCompat)

                val insets = windowInsetsCompat.impl

                // Drawing is skipped when there are no system insets or no foreground to paint
                // into them.
                tempRect.setWillNotDraw(insets.systemInsets().equals(InsetValues.NONE) || tempRect.insetForeground == null)
                tempRect.postInvalidateOnAnimation()

                // Returns insets with the system insets consumed, so views further down the tree
                // do not apply them again.
                return insets.consumeSystemInsets()

            }
            else -> {
                // Only the bottom, left and right insets are stored; the top inset is ignored, and
                // the insets are passed on unconsumed.
                val demandedInsets = windowInsetsCompat.bottom()
                val tempRect = target as InsetPaddingView

                tempRect.bottomInset = demandedInsets
                tempRect.leftInset = windowInsetsCompat.left()
                tempRect.rightInset = windowInsetsCompat.right()
                tempRect.applyInsets()

                return windowInsetsCompat
            }
        }
    }

    constructor(context : Context?, shortcut : ShortcutInfo) {

        kind = 25
        val info = ShortcutData()
        target = info

        info.context = context
        info.id = shortcut.id

        shortcut.getPackage()

        val intents = shortcut.intents
        // `Arrays.copyOf` gives the record its own array, so later writes to either array do not
        // affect the other.
        info.intents = Arrays.copyOf(intents, intents.size)
        info.activity = shortcut.activity
        info.shortLabel = shortcut.shortLabel
        info.longLabel = shortcut.longLabel
        info.disabledMessage = shortcut.disabledMessage
        if (Build.VERSION.SDK_INT >= 28) {
            Api28Calls.disabledReason(shortcut)
        } else {
            shortcut.isEnabled
        }

        info.categories = shortcut.categories
        val ext = shortcut.extras
        var locusKey: LocusKey? = null
        val persons: Array<PersonInfo?>?
        if (ext != null && ext.containsKey("extraPersonCount")) {
            val personCount = ext.getInt("extraPersonCount")
            persons = arrayOfNulls(personCount)

            for (personIndex in 0 until personCount) {
                persons[personIndex] = PersonBundles.fromBundle(ext.getPersistableBundle("extraPerson_" + (personIndex + 1)))
            }
        } else {
            persons = null
        }

        info.persons = persons
        shortcut.userHandle
        shortcut.lastChangedTimestamp
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Calls.isCached(shortcut)
        }

        shortcut.isDynamic
        shortcut.isPinned
        shortcut.isDeclaredInManifest
        shortcut.isImmutable
        shortcut.isEnabled
        shortcut.hasKeyFieldsOnly()
        // From API 29 the locus key comes from the platform locus id, and an empty id throws.
        // Earlier versions read the "extraLocusId" string from the extras instead.
        if (Build.VERSION.SDK_INT >= 29) {
            if (shortcut.locusId != null) {
                val locusId = shortcut.locusId
                Checks.notNull("locusId cannot be null", locusId)
                val id = LocusIds.idOf(locusId)
                if (TextUtils.isEmpty(id)) {
                    throw IllegalArgumentException("id cannot be empty")
                }
                locusKey = LocusKey(id)
            }
        } else {
            val legacyExtras = shortcut.extras
            if (legacyExtras != null) {
                val locusValue = legacyExtras.getString("extraLocusId")
                if (locusValue != null) {
                    locusKey = LocusKey(locusValue)
                }
            }
        }

        info.locusId = locusKey
        info.rank = shortcut.rank
        info.extras = shortcut.extras

    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return false
    }

    fun clipRect(left : Float, top : Float, right : Float, bottom : Float, op : Int) {
        (target as u1_2).w().clipRect(left, top, right, bottom, op)
    }

    fun setBoundsAndTranslate(left : Float, top : Float, right : Float, bottom : Float){

        val target = target as u1_2
        val matrix = target.w()

        // The new size is the current packed size minus the edges; for example, width 100 with
        // left 10 and right 20 gives 70.
        val size = SizePacker.pack(
            SizeBits.width(target.I()) - (right + left),
            SizeBits.height(target.I()) - (bottom + top)
        )
        // Written as `!(x >= 0)` so that a NaN width or height is rejected as well as a negative
        // one.
        if (!(SizeBits.width(size) >= 0.0f) || !(SizeBits.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        target.f0(size)

        // The translation runs after the size check, so a rejected size leaves the matrix
        // unchanged.
        matrix.translate(left, top)

    }

    fun translate(x: Float, y: Float){
        (target as u1_2).w().translate(x, y)
    }

    override fun accept(result: Any?, completer: Any?) {

        when (kind) {
            18 -> {

                val client = result as TelemetryClient
                val source = completer as TaskSource
                val stub = client.q() as TelemetryService

                // The parcel is recycled in `finally` even when `transact` throws. In that case
                // `setResult` is never reached and the exception goes to the caller.
                val obtain = Parcel.obtain()
                obtain.writeInterfaceToken(stub.descriptor)
                ParcelWriter.writeParcelable(obtain, target as LogData)

                try {
                    // Transaction code 1 with flags 1 and no reply parcel; the task completes with
                    // null as soon as this call returns, without any reply from the remote side.
                    stub.remote.transact(1, obtain, null, 1)
                } finally {
                    obtain.recycle()
                }
                source.setResult(null)

            }
            else -> {

                val client = result as ServiceClient
                val source = completer as TaskSource
                // The task is handed to the callback written into the parcel instead of being
                // completed here.
                val callback = ResultCallback(1, source)
                val stub = client.q() as ServiceStub

                val obtain: Parcel = Parcel.obtain()
                obtain.writeInterfaceToken(stub.descriptor)
                ParcelWriter.writeInterface(obtain, callback)
                ParcelWriter.writeParcelable(obtain, target as ServiceRequest)
                obtain.writeStrongBinder(null)
                stub.transactOneWay(obtain, 2)

            }
        }

    }

    fun getLanguageDisplayName(format: TrackFormat): String {
        val language = format.language
        var displayName: String
        // "und" is the BCP 47 code for an undetermined language, and it is treated the same as no
        // language.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkInt = Platform.sdkInt
            val locale: Locale
            if (sdkInt >= 21) {
                locale = Locale.forLanguageTag(language)
            } else {
                locale = Locale(language)
            }

            val displayLocale: Locale
            if (sdkInt >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                displayLocale = Locale.getDefault()
            }

            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Uppercases the first code point rather than the first char, so a surrogate
                    // pair stays intact; "english" becomes "English" in the display locale.
                    val offset: Int = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offset).uppercase(displayLocale) + displayName.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }

        var description: String = joinNonEmpty(displayName, getFlagsDescription(format))
        // When there is neither a language name nor any role flags, the format id is used, and if
        // that is also empty the result is "".
        if (TextUtils.isEmpty(description)) {
            val id = format.id
            description = if (!TextUtils.isEmpty(id)) id else ""
        }

        return description
    }

    /**
     * Each set role bit adds its own string resource, joined in a fixed order: bit 2, then 4, then
     * 8, then either bit in the mask 1088 (64 or 1024). A track with no matching bits gives "".
     */
    fun getFlagsDescription(track: TrackFormat): String {
        val resources = target as Resources
        var flags: String = ""

        if ((track.roleFlags and 2) != 0 ) {
            flags = resources.getString(2132017384)
        }

        if ((track.roleFlags and 4) != 0) {
            flags = joinNonEmpty(flags, resources.getString(2132017387))
        }

        if ((track.roleFlags and 8) != 0) {
            flags = joinNonEmpty(flags, resources.getString(2132017386))
        }

        return if ((track.roleFlags and 1088) != 0) {
            joinNonEmpty(flags, resources.getString(2132017385))
        } else {
            flags
        }
    }

    /**
     * Translating to the pivot, applying the transform and translating back keeps the pivot point
     * fixed while the scale is applied around it.
     */
    fun rotateAroundPivot(degrees: Float,  scale: Float, pivot: Long) {

        val target = target as u1_2
        val matrix = target.w()

        matrix.translate(OffsetBits.x(pivot), OffsetBits.y(pivot))
        matrix.scale(degrees, scale)
        matrix.translate(-OffsetBits.x(pivot), -OffsetBits.y(pivot))

    }

    /**
     * The index is ignored; every index returns the one spec built by the two-float constructor.
     */
    override fun get(index: Int): FloatSpec {
        return target as GestaltType
    }

    override fun receiveHint(write: ViewHint) {

        val request = target as FetchSnapshot
        val handler = request.hintHandler
        // Only a `ProductWrapper` hint is passed as the access hint; any other hint passes null
        // there and reaches the handler only inside the wrapping callback.
        val accessHint = if (write is ProductWrapper) write else null
        val task = TypedCallback(21, write)

        (handler.value as r_2).m(accessHint, task)

    }

    override fun onSuccess(drawable: Drawable?) {}

    /**
     * Describes a track from its inferred type. Video joins flags, size and bitrate; audio joins
     * language, channel layout and bitrate; any other type gives just the language. An empty
     * result falls back to a language-based or generic string resource.
     */
    fun getCaptionText(format: TrackFormat): String {

        var trackType: Int = AsyncProcessCompletedAdapter.trackTypeOf(format.sampleMimeType)
        val channelCount: Int = format.channelCount
        val height: Int = format.height
        val width: Int = format.width

        // infer the track type from the codecs, then from the video or audio properties
        if (trackType == -1) {
            val codecs: String? = format.codecs
            var videoMimeType: String? = null

            if (codecs != null) {
                val parts: Array<String> = if (TextUtils.isEmpty(codecs)) {
                    arrayOf()
                } else {
                    // Trims spaces and control characters, then splits on commas with any
                    // surrounding whitespace, so " avc1.64001F , mp4a.40.2" gives two parts.
                    codecs.trim { it <= '\u0020' }.split(Regex("(\\s*,\\s*)")).toTypedArray()
                }
                for (part in parts) {
                    val mimeType = AsyncProcessCompletedAdapter.mediaMimeTypeOf(part)
                    if (mimeType != null && AsyncProcessCompletedAdapter.isVideo(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }

            if (videoMimeType == null) {
                var audioMimeType: String? = null

                if (codecs != null) {
                    val parts: Array<String> = if (TextUtils.isEmpty(codecs)) {
                        arrayOf()
                    } else {
                        codecs.trim { it <= '\u0020' }.split(Regex("(\\s*,\\s*)")).toTypedArray()
                    }
                    for (part in parts) {
                        val mimeType = AsyncProcessCompletedAdapter.mediaMimeTypeOf(part)
                        if (mimeType != null && AsyncProcessCompletedAdapter.isAudio(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }

                trackType = if (audioMimeType == null) {
                    // With no codec match, any known width or height marks the track as video.
                    // Unknown channel count and sample rate together leave it at -1, and anything
                    // else counts as audio.
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }

        val resources: Resources = target as Resources
        val bitrate: Int = format.bitrate
        val descriptionBuilder: String
        if (trackType == 2) {
            descriptionBuilder = joinNonEmpty(
                getFlagsDescription(format),
                if (width != -1 && height != -1) resources.getString(
                    2132017383,
                    width,
                    height
                ) else "",
                if (bitrate != -1) resources.getString(2132017381, bitrate / 1.0E6f) else ""
            )
        } else if (trackType == 1) {
            descriptionBuilder = joinNonEmpty(
                getLanguageDisplayName(format),
                when {
                    // A positive count is chosen by exact value; 6 and 7 share one string, and
                    // counts such as 3, 4, 5 or 9 fall to the shared `else` string.
                    channelCount != -1 && channelCount >= 1 -> {
                        when (channelCount) {
                            1 -> {
                                resources.getString(2132017382)
                            }
                            2 -> {
                                resources.getString(2132017391)
                            }
                            6, 7 -> {
                                resources.getString(2132017393)
                            }
                            8 -> {
                                resources.getString(2132017394)
                            }
                            else -> {
                                resources.getString(2132017392)
                            }
                        }
                    }
                    else -> {
                        ""
                    }
                },
                if (bitrate != -1) resources.getString(2132017381, bitrate / 1.0E6f) else ""
            )
        } else {
            descriptionBuilder = getLanguageDisplayName(format)
        }

        if (descriptionBuilder.length != 0) {
            return descriptionBuilder
        }
        val language = format.language
        // A language made only of spaces or control characters counts as missing and gets the
        // generic string.
        return if (language != null && !language.trim { it <= '\u0020' }.isEmpty()) {
            resources.getString(2132017396, language)
        } else {
            resources.getString(2132017395)
        }
    }

    override fun onStart(drawable: Drawable?) {

        val native = target as AsyncPainter
        // A null drawable still updates the state, with a null icon.
        val icon  = drawable?.let { native.toPainter(it) }
        native.updateState(LoadingState(icon))

    }

    override fun onError(drawable: Drawable?) {}

    /**
     * Empty items are skipped, the first non-empty item is taken as is, and each later one is
     * combined with the text so far through a two-argument string resource. For example, ("",
     * "English", "Stereo") formats "English" with "Stereo", and all-empty input gives "".
     */
    fun joinNonEmpty(vararg items: String): String {

        var joinedText = ""
        val all = items
        val count = items.size

        for(index in 0 until count) {
            val item = all[index]
            if (item.length > 0) {
                if (TextUtils.isEmpty(joinedText)) {
                    joinedText = item
                } else {
                    val param = arrayOf<Any>(joinedText, item)
                    joinedText = (target as Resources).getString(2132017380, *param)
                }
            }
        }

        return joinedText
    }

    fun matchesPattern(sequence: CharSequence, pattern: NumberPatternDesc): Boolean {

        val source = pattern.pattern

        // An empty pattern never matches, and no pattern is built for it.
        if (source.length == 0) {
            return false
        } else {
            val matcher = (target as SharedHelper).patternFor(source).matcher(sequence)
            // `lookingAt` acts as a quick prefix check; the result is true only when the whole
            // sequence matches the pattern.
            return if (matcher.lookingAt()) matcher.matches() else false
        }
    }

    fun getAvailableSpace(): Int {

        val target = target as SideSheetBehavior<*>

        // A negative difference is clamped, so 100 − 30 − 80 gives 0 rather than −10.
        return Math.max(0, target.m - target.l - target.n)
    }

}
