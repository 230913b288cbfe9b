/*
 * Runs one deferred action picked by kind, casting target and argument to the types that action
 * needs. Kinds 0 to 12 each have their own action, and any other kind hands a Typeface to a
 * FontCallback. Kind 11 carries most of the logic: it folds queued playback updates into the
 * player and applies them only once none remain pending. Mismatched types fail with a
 * ClassCastException when run.
 */
package app.tasks

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.recyclerview.widget.D_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import concurrent.ResultFuture

import executors.SerialExecutor

import fonts.FontCallback

import foreground.ForegroundRunnable

import futures.Cancellation
import futures.SettableFuture

import images.BitmapReceiver

import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import io.intercom.android.sdk.overlay.OverlayPresenter

import listeners.TypeListener

import player.MediaSourceHolder
import player.PlaybackInfo
import player.PlayerImpl
import player.PlayerInternal
import player.PlayerMessage
import player.PlaylistTimeline

import sparse.LongSparseArrayHandler
import sparse.LongSparseArrayOwner

import util.Support
import util.TypeObserver

import views.ViewTagUpdater

import workers.RetryResult

class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
): Runnable {

    override fun run() {
        when(kind) {
            // false is the wantsReschedule flag, so the finished job is not rescheduled.
            0 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            1 -> {
                target as ForegroundRunnable; val future = argument as SettableFuture
                // If the foreground runnable's own future already holds a Cancellation, the
                // argument future is cancelled with interruption allowed; otherwise it follows the
                // worker's foreground info future.
                if (target.future.value is Cancellation) future.cancel(true)
                else future.setFuture(target.worker.foregroundInfoAsync)
            }
            2 -> `ArticleFragment$renderContent$1$2`.a(target as IntercomFragmentHelpCenterArticleBinding,
                    argument as `ArticleFragment$renderContent$1$2`)
            3 -> OverlayPresenter.f(target as OverlayPresenter, argument as View)
            4 -> OverlayPresenter.d(target as OverlayPresenter, argument as ViewGroup)
            5 -> (target as ConstraintTrackingWorker).let { worker ->
                val future = argument as ResultFuture
                // The check of u and the update of v both happen under t's lock, so they cannot
                // interleave with other code holding that lock.
                synchronized(worker.t) {
                    if (worker.u) worker.v.set(RetryResult())
                    else worker.v.setFuture(future)
                }
            }
            6 -> (target as SerialExecutor).let { executor ->
                val runnable = argument as Runnable
                try { runnable.run() }
                finally { executor.scheduleNext() }
            }
            7 -> LongSparseArrayHandler.handle(target as LongSparseArrayOwner, argument as LongSparseArray<*>)
            8 -> (target as ViewTagUpdater).let {
                val views = argument as Array<View>
                // A tag id of -1 skips that step; otherwise each view first gets a nanoTime stamp,
                // and then the clear id is set to null.
                if (it.timestampTagId != -1) for (view in views) view.setTag(it.timestampTagId, System.nanoTime())
                if (it.clearTagId != -1) for (view in views) view.setTag(it.clearTagId, null)
            }
            9 -> (target as TypeObserver).currentType().let { type ->
                (argument as TypeListener).onTypeChanged(type)
            }
            10 ->
                BitmapReceiver.deliver(target as BitmapReceiver, argument as Bitmap?)
            11 -> (target as PlayerImpl).let { player ->
                val transitions = argument as D_2
                // pendingOperationAcks is reduced by the argument's b, and the timeline and
                // playback info are applied only when it reaches 0. With 3 pending and b of 2,
                // only the discontinuity fields below are recorded.
                player.pendingOperationAcks -= transitions.b
                val pendingDiscontinuities = player.pendingOperationAcks != 0   // is there any pending update left?
                // The discontinuity reason is kept even when the rest is deferred, so the later
                // update that brings the count to 0 still reports it.
                if (transitions.d) {
                    player.pendingDiscontinuityReason = transitions.e
                    player.pendingDiscontinuity = true
                }
                if (!pendingDiscontinuities) {
                    val newTimeline = (transitions.f as PlaybackInfo).timeline
                    // Going from a non-empty timeline to an empty one drops any masked window
                    // index and position.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val manyTimelines = (newTimeline as PlaylistTimeline).timelines.toList()
                        // The playlist's child timelines are matched to media source holders by
                        // index, so the two counts must agree or checkState fails.
                        Support.checkState(manyTimelines.size == player.mediaSourceHolders.size)
                        for (i in manyTimelines.indices) (player.mediaSourceHolders[i] as MediaSourceHolder).timeline = manyTimelines[i]
                    }
                    var positionDiscontinuity = false; var discontinuityPositionMs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A discontinuity is reported only if one was pending and the period id or
                        // the position actually changed.
                        positionDiscontinuity = (transitions.f as PlaybackInfo).periodId != player.playbackInfo.periodId || (transitions.f as PlaybackInfo).positionUs != player.playbackInfo.positionUs
                        // For an empty timeline or an ad period, the raw period position is used.
                        // Otherwise the period is looked up into player.period and its window
                        // offset is added, so a position of 2000000 plus an offset of 500000 gives
                        // 2500000.
                        if (positionDiscontinuity) discontinuityPositionMs = if (newTimeline.isEmpty() || (transitions.f as PlaybackInfo).periodId.isAd()) (transitions.f as PlaybackInfo).positionUs
                        else {
                            newTimeline.getPeriodByUid((transitions.f as PlaybackInfo).periodId.periodUid, player.period)
                            (transitions.f as PlaybackInfo).positionUs + player.period.positionInWindowUs
                        }
                    }
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(transitions.f as PlaybackInfo, 1,
                            positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionMs, -1, false)
                }
            }
            12 -> (target as PlayerInternal).let { player ->
                val kickStart = argument as PlayerMessage
                try {
                    synchronized(kickStart) {}
                    try {
                        // markAsProcessed(true) runs in finally, so the message is marked even
                        // when handleMessage throws.
                        kickStart.target.handleMessage(kickStart.type, kickStart.payload)
                    } finally { kickStart.markAsProcessed(true) }
                }
                catch (e: ExoPlaybackException) {
                    // An ExoPlaybackException from the handler is logged and then rethrown wrapped
                    // in a RuntimeException.
                    Support.log("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            else -> (target as FontCallback).onTypefaceRetrieved(
                    argument as Typeface?)
        }
    }
}
