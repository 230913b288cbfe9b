/*
 * Routes many single-method callback interfaces through one object: each call casts the stored
 * target, and usually the incoming parameter, to the type that use expects and forwards the work.
 * Methods that serve several uses pick a branch by kind, covering player listener updates,
 * playback stats, event store cleanup, cue encoding and session event encoding, while b, register
 * and onComplete ignore kind. A wrong type for the chosen branch fails with a ClassCastException.
 */
package app.tasks

import analytics.EventTime
import analytics.StatsTracker

import android.app.Application
import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.o0_2
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException

import completion.CompletedTask
import completion.OnCompleteListener

import contexts.TransportContext

import cues.CueGroup

import encoding.CueEncoding

import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService

import java.io.IOException

import kotlinx.coroutines.launch

import media.MediaMetadata
import media.PlayerInfo
import media.PlayerListener
import media.Tracks

import metrics.DropReason

import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel

import observers.ApplyObserver

import output.CueOutput

import player.DecoderCounters
import player.PlayerHolder

import profiledata.ProfileDataFragment

import queries.QueryFunction

import results.ActivityResult
import results.ResultCallback

import sessions.SessionEvent
import sessions.SessionEvents

import snapshots.SnapshotObservers

import source.LoadEventInfo
import source.MediaLoadData

import store.EventStore
import store.StoreFunction

import synchronization.CriticalSection

import text.CueSampleSink
import text.EncodedSample
import text.TimedCues

import transport.Transformer

import util.Consumer
import util.Event

class CallbackAdapter: CriticalSection, StoreFunction, Consumer, ResultCallback, OnCompleteListener, Transformer, o0_2, Event {

    /**
     * kind is fixed at construction and chooses the branch in invoke, execute, onResult, accept
     * and apply, so each instance serves one use.
     */
    val target: Any?; val kind: Int

    constructor(kind: Int, target: Any?) {
        this.kind = kind; this.target = target
    }
    /**
     * Stores only the MediaLoadData, with kind 22; invoke has no case 22, so the call falls to the
     * else branch and sets the tracker's format.
     */
    constructor(unused: EventTime?, r: LoadEventInfo?, t: MediaLoadData?, e: IOException?, unused2x: Boolean) : this(22, t)

    constructor(unused: EventTime?, o: Any?, kind: Int) {
        this.kind = kind; target = o
    }

    override fun invoke(param: Any?) {
        // Kinds 13 to 18 notify a PlayerListener; 20, 21 and every other kind update a
        // StatsTracker.
        when(kind) {
            13 -> (param as PlayerListener).onMetadataChanged(target as MediaMetadata)
            14 -> (param as PlayerListener).onTracksChanged(target as Tracks)
            15 -> (param as PlayerListener).onCues(target as CueGroup)
            16 -> (param as PlayerListener).onMetadataChanged((target as PlayerHolder).player.mediaMetadata)
            17 -> (param as PlayerListener).onPlayerInfoChanged(target as PlayerInfo)
            18 -> (param as PlayerListener).onCueList(target as List<*>)
            20 -> (param as StatsTracker).error = target as PlaybackException
            // Adds rather than assigns, so counters accumulate: a tracker at 3 dropped buffers
            // that receives counters holding 2 ends at 5.
            21 -> (param as StatsTracker).let { tracker -> val counters = target as DecoderCounters
                tracker.droppedBuffers += counters.droppedBuffers; tracker.renderedBuffers += counters.renderedBuffers
            }
            else -> (param as StatsTracker).format = (target as MediaLoadData).format
        }
    }

    override fun execute(): Any? { return when(kind) {
        0 -> ((target as EventStoreClient).eventStore as EventStore).let { dataSource ->
            val database = dataSource.getDatabase()
            // setTransactionSuccessful is reached only if both statements ran, so endTransaction
            // in finally commits the delete and the timestamp together or neither of them.
            database.beginTransaction()
            try {
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${dataSource.clock.getTime()}").execute()
                database.setTransactionSuccessful()
            }
            finally { database.endTransaction() }
            null
        }
        else -> (target as ContextScheduler).let { context ->
            for (transportContext in (context.eventStore as EventStore).inTransaction(QueryFunction(6)) as Iterable<TransportContext>) {
                context.scheduler.schedule(transportContext, 1, false)
            }
            null
        }
    }}

    override fun onResult(param: Any?) {
        when(kind) {
            5 -> IntercomSheetActivity.g(target as IntercomSheetActivity, param as ActivityResult)
            else -> {
                val booleanValue = param as Boolean
                val activity = target as MainActivity
                val model: MainViewModel = activity.viewModel
                // The permission result goes to the view model on a coroutine in viewModelScope,
                // which is cancelled when that view model is cleared.
                model.viewModelScope.launch { model.onPermissionResult(booleanValue) }
            }
        }
    }

    override fun b(data: Bundle, requestKey: String) {
        val fragment = target as ProfileDataFragment
        // getBoolean yields false for a missing key, so start-date loading runs only on an
        // explicit true; requestKey is not checked.
        if (data.getBoolean("OBOS_CONNECT_RESULT_KEY")) {
            val model: OnboardingProfileDataViewModel = fragment.profileDataViewModel
            model.viewModelScope.launch { model.getStartDate() }
        }
    }

    fun register() {
        // Reading applyObservers and reassigning it with plus under the lock keeps two concurrent
        // registrations from losing each other's callback.
        synchronized(SnapshotObservers.lock) {
            (target as ApplyObserver).also { callback -> SnapshotObservers.applyObservers = SnapshotObservers.applyObservers.plus(callback)}
        }
    }

    override fun onComplete(task: CompletedTask) {
        (target as Application).also { app -> IntercomFcmMessengerService.b(app, task) }
    }

    override fun accept(msg: Any?) {
        val descr = msg as TimedCues
        when(kind) {
            3 -> (target as CueSampleSink).let { sink ->
                val startTimeUs = descr.startTimeUs
                val bytes = CueEncoding.encode(descr.cues, descr.durationUs)
                val sample = EncodedSample(startTimeUs, bytes)
                sink.samples.add(sample)
                val outputStartTimeUs = sink.outputStartTimeUs
                // Each encoded sample is kept, but it is output only when the sink's output start
                // time is the special value -9223372036854775807 or the cue starts at or after
                // that time. With a start of 5000000, a cue at 4000000 is only stored, while a cue
                // at 6000000 is also output.
                if (outputStartTimeUs == -9223372036854775807L || descr.startTimeUs >= outputStartTimeUs) sink.output(sample)
            }
            else -> (target as CueOutput).onCues(descr)
        }
    }

    override fun apply(t: Any?): Any? = when(kind) {
        2 -> (target as EventStore).let { dataSource ->
            val cursor = t as Cursor
            // One MESSAGE_TOO_OLD drop is recorded per row, using the int in column 0 and the
            // string in column 1; an empty cursor records nothing.
            while (cursor.moveToNext()) {
                dataSource.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1))
            }
            null
        }
        else -> {
            val event = t as SessionEvent
            val value = SessionEvents.encoder.encode(event)
            Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
            value.toByteArray(Charsets.UTF_8)
        }
    }
}
