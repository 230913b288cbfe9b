/*
 * Draws the body of one alert card inside a column scope: an outer column holding a row with the
 * title and a close icon, then a scrolling column with the message and each dated update. Every
 * layout node goes through the same steps on ComposerImpl: start the node, create or reuse it,
 * then push the measure policy, locals, key hash and modifier. Each start is matched by an end, in
 * reverse order, at the bottom of invoke. Tapping the close icon runs an AlertActionLambda that
 * hands the alert's id to onClose.
 */
package alerts.ui

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.LayoutWeightElement
import components.Clipping
import components.Images
import components.Painters
import components.Ranges
import components.Scrolling
import datetime.DateTime
import time.Timestamp
import datetime.Zones
import fonts.FontStyle
import graphics.BlendModeFilters
import graphics.Colors
import graphics.GraphicsInterop
import graphics.TintFilter
import helpers.AppendHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlinx.datetime.DateTimeArithmeticException
import layouts.Arrangements
import layouts.ColumnPolicies
import layouts.ColumnScope
import layouts.RowPolicies
import layouts.Spacers
import material.ColorScheme
import material.ColorSchemeLocals
import material.Texts
import material.Typography
import material.TypographyLocals
import no.talrebex.jalritia.model.SystemAlertId
import node.UiNodeOps
import runtime.Applier
import runtime.Composables
import runtime.Composer
import runtime.ComposerImpl
import shapes.RoundedShapes
import text.StringFormatter
import textstyle.TextStyle
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import kotlin.jvm.functions.Function3

/**
 * The caller's modifier reaches only the scrolling message column, not the outer column or the
 * title row.
 */
class AlertCardContent(
    val modifier: Modifier,
    val alert: SystemAlertUiState,
    val onClose: (SystemAlertId) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The scope argument is never read; only the composer and the change flags drive the work.
     */
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The flags are masked with 0x51 and then xored with 16. The body is skipped only when
        // that gives zero and the composer is skipping. For example, changed = 0x12 masks to 0x10,
        // and 0x10 xor 16 = 0, so skipping is allowed. With changed = 0 the result is 16, so the
        // body always composes.
        if ((changed and 0x51 xor 16) != 0 || !(composer as ComposerImpl).isSkipping()) {
            val composerImpl = composer as ComposerImpl
            val padded = androidx.compose.foundation.layout.a_2.i(EmptyModifier, 16f)
            val columnMeasurePolicy =
                ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
            // The key hash and locals are read before startNode, so they describe this position
            // and can be pushed into the node below.
            val compositeHash = composerImpl.compoundKeyHash
            val compositionContext = composerImpl.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, padded)
            val constructor = UiNodeOps.factory
            // Every node emission first requires an Applier. Without one, invalidApplier is
            // reported and a NullPointerException ends composition.
            if (composerImpl.applier !is Applier) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startNode()
            // inserting is true when this position has no node yet, so one is built from the
            // factory. Otherwise the existing node is reused and only updated.
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Composables.updateNode(composer, UiNodeOps.setMeasurePolicy, columnMeasurePolicy)
            Composables.updateNode(composer, UiNodeOps.setLocals, compositionContext)
            val setCompositeHash = UiNodeOps.setCompositeKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids needless updates on recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeHash) {
                AppendHelper.update(compositeHash, composerImpl, compositeHash, setCompositeHash)
            }
            // The modifier is set last, after the measure policy, locals and hash, the same order
            // used for all four nodes here.
            Composables.updateNode(composer, UiNodeOps.setModifier, materialized)
            val fullWidth =
                androidx.compose.foundation.layout.d_2.c(
                    EmptyModifier,
                    1.0f
                )
            val rowMeasurePolicy =
                RowPolicies.rowPolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
            val compositeHash1 = composerImpl.compoundKeyHash
            val compositionContext1 = composerImpl.currentLocals()
            val materialized1 = ModifierMaterializer.materialize(composer, fullWidth)
            if (composerImpl.applier !is Applier) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            // This opens the title row as a child of the outer column; it stays open until
            // end(true) after the close icon.
            composerImpl.startNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Composables.updateNode(composer, UiNodeOps.setMeasurePolicy, rowMeasurePolicy)
            Composables.updateNode(composer, UiNodeOps.setLocals, compositionContext1)
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeHash1) {
                AppendHelper.update(compositeHash1, composerImpl, compositeHash1, setCompositeHash)
            }
            Composables.updateNode(composer, UiNodeOps.setModifier, materialized1)
            // A weight must be greater than zero. With the constant 1.0f the check passes, and
            // coerceAtMost leaves the value at 1.0f.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException(
                    StringFormatter.concat("invalid weight ", 1.0f, "; must be greater than zero").toString()
                )
            }
            val target = LayoutWeightElement(true, Ranges.coerceAtMost(1.0f, Float.MAX_VALUE))
            // A null title is shown as the placeholder text instead of failing.
            val text = alert.title ?: "<missing text>"
            Texts.text(
                text,
                target,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composerImpl.consume(TypographyLocals.localTypography) as Typography).title,
                composer,
                0,
                0,
                65532
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.l(EmptyModifier, 8f))
            // The icon is loaded by resource id through the composer, so it is resolved during
            // composition.
            val icon = Painters.painterResource(2131231024, composer, 6)
            val composerImpl1 = composer as ComposerImpl
            // The icon tint is the scheme's content color at 30% alpha, so it follows the current
            // color scheme.
            val color = Colors.withAlpha(
                (composerImpl1.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).contentColor,
                0.3f
            )
            // Both branches build a filter from the same color and mode code 5. On SDK 29 and
            // above it comes from BlendModeFilters; below that, a PorterDuffColorFilter gets the
            // ARGB int and a converted mode.
            val filter: ColorFilter =
                if (Build.VERSION.SDK_INT >= 29) {
                    BlendModeFilters.create(color, 5)
                } else {
                    PorterDuffColorFilter(GraphicsInterop.toArgb(color), GraphicsInterop.toPorterDuffMode(5))
                }
            // The image's modifier gets AlertActionLambda kind 0. Invoking it casts onClose and
            // calls it with alert.alertId, so the card reports which alert to close.
            Images.image(
                icon,
                "Close",
                androidx.compose.foundation.a_2.e(
                    Clipping.clip(EmptyModifier, RoundedShapes.ofPercent(100)),
                    false,
                    null,
                    AlertActionLambda(onClose, 0, alert),
                    7
                ),
                null,
                null,
                0.0f,
                TintFilter(color, 5, filter),
                composer,
                56,
                56
            )
            // This closes the title row opened before the title text, so the next spacer belongs
            // to the outer column.
            composerImpl.end(true)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.d(EmptyModifier, 8f))
            // The caller's modifier is wrapped, then given a vertical scroll whose state starts at
            // position 0.
            val contentModifier = Scrolling.verticalScroll(
                androidx.compose.foundation.layout.d_2.f(
                    modifier,
                    0.0f,
                    200f,
                    1
                ),
                Scrolling.rememberScrollState(0, composer, 0, 1),
                false,
                14
            )
            val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
            val compositeHash2 = composerImpl.compoundKeyHash
            val compositionContext2 = composerImpl.currentLocals()
            val materialized2 = ModifierMaterializer.materialize(composer, contentModifier)
            // The third node repeats the same emission steps; it holds the message and all
            // updates.
            if (composerImpl.applier !is Applier) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Composables.updateNode(composer, UiNodeOps.setMeasurePolicy, measurePolicy)
            Composables.updateNode(composer, UiNodeOps.setLocals, compositionContext2)
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeHash2) {
                AppendHelper.update(compositeHash2, composerImpl, compositeHash2, setCompositeHash)
            }
            Composables.updateNode(composer, UiNodeOps.setModifier, materialized2)
            // A null message gets the same placeholder as a null title.
            val text1 = alert.message ?: "<missing text>"
            Texts.text(
                text1,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composerImpl.consume(TypographyLocals.localTypography) as Typography).body,
                composer,
                0,
                0,
                65534
            )
            // A keyed group wraps the whole update loop, so the number of updates can change
            // between compositions inside it.
            composerImpl.startGroup(1138106240)
            val iterator = alert.updates.iterator()
            while (iterator.hasNext()) {
                val update = iterator.next()
                // Each update opens its own group and closes it at end(false), even when nothing
                // is drawn, so start and end calls stay balanced.
                composerImpl.startGroup(1138107152)
                // An update with no createdAt or no description draws nothing; one with both draws
                // a spacer, a time row and the description.
                if (update.createdAt != null && update.description != null) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.d(EmptyModifier, 16f))
                    val rowMeasurePolicy1 =
                        RowPolicies.rowPolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                    val compositeHash3 = composerImpl.compoundKeyHash
                    val compositionContext3 = composerImpl.currentLocals()
                    val materialized3 = ModifierMaterializer.materialize(composer, EmptyModifier)
                    val constructor1 = UiNodeOps.factory
                    if (composerImpl.applier !is Applier) {
                        Composables.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor1)
                    } else {
                        composerImpl.useNode()
                    }
                    Composables.updateNode(composer, UiNodeOps.setMeasurePolicy, rowMeasurePolicy1)
                    Composables.updateNode(composer, UiNodeOps.setLocals, compositionContext3)
                    val setCompositeHash1 = UiNodeOps.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeHash3) {
                        AppendHelper.update(compositeHash3, composerImpl, compositeHash3, setCompositeHash1)
                    }
                    Composables.updateNode(composer, UiNodeOps.setModifier, materialized3)
                    // The time icon is sized by a 16f modifier built from EmptyModifier, with no
                    // click action.
                    val iconModifier = androidx.compose.foundation.layout.d_2.h(EmptyModifier, 16f)
                    val timeIcon = Painters.painterResource(2131231020, composer, 6)
                    // Each update reads the content color again, at the same 30% alpha used for
                    // the close icon.
                    val color2 = Colors.withAlpha(
                        (composerImpl1.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).contentColor,
                        0.3f
                    )
                    val filter2: ColorFilter =
                        if (Build.VERSION.SDK_INT >= 29) {
                            BlendModeFilters.create(color2, 5)
                        } else {
                            PorterDuffColorFilter(
                                GraphicsInterop.toArgb(color2),
                                GraphicsInterop.toPorterDuffMode(5)
                            )
                        }
                    Images.image(
                        timeIcon,
                        "Update Time",
                        iconModifier,
                        null,
                        null,
                        0.0f,
                        TintFilter(color2, 5, filter2),
                        composer,
                        440,
                        56
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.l(EmptyModifier, 4f))
                    val createdAt = update.createdAt
                    // Times are shown in the device's default zone, read again for every update.
                    val zone = Zones.of(ZoneId.systemDefault())
                    // A time outside LocalDateTime's range raises DateTimeException, which is
                    // rethrown wrapped in DateTimeArithmeticException.
                    val localTime: LocalDateTime =
                        try {
                            LocalDateTime.ofInstant(createdAt.instant, zone.zoneId).also { DateTime(it) }
                        } catch (e: DateTimeException) {
                            throw DateTimeArithmeticException(e)
                        }
                    // The pattern gives a two-digit day, the full month name, a two-digit year, a
                    // dash, then 24-hour hours and minutes, with month names in the default
                    // locale.
                    val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yy - HH:mm", Locale.getDefault())
                    // The local time is turned back into an Instant in the same zone, because
                    // java.util.Date needs epoch millis.
                    val instant = localTime.atZone(Zones.of(ZoneId.systemDefault()).zoneId).toInstant()
                    Timestamp(instant)
                    // toEpochMilli throws when the instant does not fit in a Long of milliseconds.
                    // Such an instant is clamped to Long.MAX_VALUE if it is after the epoch,
                    // otherwise to Long.MIN_VALUE.
                    val epochMillis =
                        try {
                            instant.toEpochMilli()
                        } catch (e: ArithmeticException) {
                            if (instant.isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
                        }
                    val formatted = dateFormat.format(Date(epochMillis))
                    // The body style is copied with only a FontStyle change; the trailing mask
                    // tells copyWith which arguments to keep.
                    val timeStyle = TextStyle.copyWith(
                        (composerImpl1.consume(TypographyLocals.localTypography) as Typography).body,
                        0L,
                        0L,
                        null,
                        FontStyle(1),
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,
                        null,
                        16777207
                    )
                    // The time text uses the content color at 60% alpha, brighter than the 30%
                    // icon next to it.
                    Texts.text(
                        formatted,
                        null,
                        Colors.withAlpha(
                            (composerImpl1.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).contentColor,
                            0.6f
                        ),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        timeStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // This closes the time row, so the description below stacks under it in the
                    // message column.
                    composerImpl.end(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.d(EmptyModifier, 4f))
                    // The description is drawn below the time row in body style.
                    Texts.text(
                        update.description,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composerImpl1.consume(TypographyLocals.localTypography) as Typography).body,
                        composer,
                        0,
                        0,
                        65534
                    )
                }
                // This end is reached for every update, drawn or not, and pairs with the
                // startGroup at the top of the loop.
                composerImpl.end(false)
            }
            // This closes the loop group, then the message column node, then the outer column
            // node, the reverse of the order they were opened. Any other order would unbalance the
            // composer's groups.
            composerImpl.end(false)
            composerImpl.end(true)
            composerImpl.end(true)
        } else {
            // When skipping is allowed, the earlier output for this body is kept as it is.
            composer.skipToGroupEnd()
        }
    }
}
