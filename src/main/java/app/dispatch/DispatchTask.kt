/*
 * Wraps many unrelated jobs in one Runnable, so they can be handed to executors, handlers or
 * threads as plain tasks: player state updates, playlist reloads, work cancellation, image
 * compression, token persistence and others. run() switches on kind, casts target and argument to
 * the types that branch expects, and does the work either inline or through one of three private
 * helpers. If a kind is paired with inputs of the wrong types, the task fails at the first cast,
 * so whoever builds the task must match them. Any kind without its own branch, including 8, is
 * treated as a Callable whose result or exception goes into a holder's task.
 */
package app.dispatch

import analytics.AnalyticsCollector
import analytics.ExceptionEvent
import analytics.StringEvent
import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import appcheck.StoredToken
import appcheck.TokenController
import appcheck.TokenStorage
import appcheck.TokenType
import async.CallbackFuture
import audio.AudioEventSender
import channel.ResultCallback
import checks.StateChecks
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import components.DeferredProvider
import components.ProviderSet
import compress.CompressHandler
import constraintlisteners.ConstraintListener
import constrainttracking.ConstraintTracker
import dispatching.EventSender
import drm.PreacquiredSession
import events.ValueEvent
import executor.OrderedExecutor
import executors.SettableTask
import executors.ThreadSettings
import exif.ExifReader
import extractor.SeekMap
import extractor.UnseekableSeekMap
import formatregistry.FormatRegistry
import formats.FormatHandler
import futures.Cancellation
import futures.ResultFuture
import handles.TaskHolder
import hls.PeriodCallback
import hls.PlaylistReference
import hls.SampleStreamWrapper
import inject.ValueProvider
import invalidation.TableInvalidationClient
import invalidation.TableObserver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable
import layout.LayoutInfo
import layoutbridge.LayoutCallbackWrapper
import listenerkeys.ListenerKey
import logging.PluginLog
import media.Format
import media.Timeline
import media.VideoSize
import org.json.JSONException
import org.json.JSONObject
import output.ListReceiver
import playlist.PlaylistBundle
import playlist.PlaylistTracker
import scheduling.DelayedStopper
import settings.CompressSettings
import source.ProgressivePeriod
import tokens.TokenResult
import util.PlayerLog
import video.VideoListener
import work.RunToken
import work.WorkLauncher
import work.WorkerRunner
import workerrors.StoppedWorkException
import workrunner.ForwardingRunner

// Runs one of several small tasks; kind selects the task, target and argument are its inputs.
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Settles worker.Y while holding the lock on worker.f. When worker.X is true, Y fails with
     * StoppedWorkException. Otherwise Y is set to follow innerFuture. The flag is read and the
     * future is updated inside one synchronized block, so other code that locks worker.f cannot
     * change the flag between the two steps.
     */
    private fun finishConstraintTracking() {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = argument as CallbackFuture
        synchronized(worker.f) {
            if (worker.X) {
                val future = worker.Y
                future.setException(StoppedWorkException())
            } else {
                worker.Y.setFuture(innerFuture)
            }
        }
    }

    /**
     * Installs the provider once: a second call finds delegate already replaced and throws
     * IllegalStateException. The pending handler is removed and the delegate is set in one locked
     * step, so the handler taken here is detached from the object before it runs.
     */
    private fun provideDeferred() {
        val deferred = target as DeferredProvider
        val provider = argument as ValueProvider
        if (deferred.delegate !== DeferredProvider.NOT_PROVIDED) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val handler = synchronized(deferred) {
            val pending = deferred.handler
            deferred.handler = null
            deferred.delegate = provider
            pending
        }
        // The handler is called after the lock is released, so its own work does not run while
        // this DeferredProvider is locked.
        handler!!.handle(provider)
    }

    /**
     * Either queues the provider or stores its value, depending on whether set.values exists yet.
     * Both cases run under the set's lock, so a provider added while values is being filled in
     * lands in exactly one of the two collections. Because both destinations are sets, adding the
     * same provider or value twice leaves one entry.
     */
    private fun addProvider() {
        val set = target as ProviderSet
        val provider = argument as ValueProvider
        var item: Any? = provider
        synchronized(set) {
            val destination: MutableSet<Any?>
            // values null means the set has not been resolved, so the unresolved provider itself
            // is kept. Otherwise provider.get() is called at once and only its result is stored.
            if (set.values == null) {
                destination = set.pendingProviders
            } else {
                destination = set.values!!
                item = provider.get()
            }
            destination.add(item)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val player = target as PlayerImpl
                val update = argument as PlaybackInfoUpdate
                // Acknowledgements are counted down by the batch size. Example: with 3 pending and
                // update.acks of 2, one remains and the state below is not applied yet.
                player.pendingAcks -= update.acks
                val remainingAcks = player.pendingAcks

                // The discontinuity is recorded even when acks remain, so a reason from an earlier
                // batch survives until the final batch applies the state.
                if (update.hasDiscontinuity) {
                    player.discontinuityReason = update.discontinuityReason
                    player.hasPendingDiscontinuity = true
                }

                // The new playback state is applied only once every outstanding acknowledgement
                // has arrived.
                if (remainingAcks == 0) {
                    val timeline = (update.playbackState as PlaybackState).timeline
                    // Going from a non-empty to an empty timeline resets the masking window index
                    // to -1 and the masking position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val timelines = (timeline as PlaylistTimeline).timelines.asList()
                        // The combined timeline must hold one child per source snapshot, because
                        // each snapshot takes the child at the same index.
                        StateChecks.checkState(timelines.size == player.sourceSnapshots.size)
                        var index = 0
                        while (index < timelines.size) {
                            (player.sourceSnapshots[index] as SourceSnapshot).timeline = timelines[index] as Timeline
                            index++
                        }
                    }
                    // seekTarget keeps -9223372036854775807L unless a position change is found
                    // below.
                    var seekTarget = -9223372036854775807L
                    var positionChanged = true
                    if (player.hasPendingDiscontinuity) {
                        val state = update.playbackState as PlaybackState
                        // Same period and a requested position equal to the current positionUs
                        // means the discontinuity did not move playback.
                        if (state.periodId == player.playbackState.periodId &&
                            state.requestedPositionUs == player.playbackState.positionUs
                        ) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            // For a non-ad period, the period's offset in its window is added.
                            // Example: requested 5,000,000 us in a period at 2,000,000 us gives
                            // seekTarget 7,000,000. For ads or an empty timeline, the requested
                            // position is used unchanged.
                            if (!timeline.isEmpty() && !state.periodId.isAd()) {
                                val periodId = state.periodId
                                val requestedPositionUs = state.requestedPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                seekTarget = requestedPositionUs + period.positionInWindowUs
                            } else {
                                seekTarget = state.requestedPositionUs
                            }
                        }
                    } else {
                        seekTarget = -9223372036854775807L
                        positionChanged = false
                    }
                    // The flag is cleared before updatePlaybackState, so any work that call
                    // triggers sees no pending discontinuity.
                    player.hasPendingDiscontinuity = false
                    player.updatePlaybackState(
                        update.playbackState as PlaybackState,
                        1,
                        positionChanged,
                        player.discontinuityReason,
                        seekTarget,
                        -1,
                        false
                    )
                }
            }
            1 -> {
                target as PlayerInternal
                val message = argument as PlayerMessage
                // target is only cast, which checks its type. Delivery itself goes through the
                // static deliverMessage.
                try {
                    PlayerInternal.deliverMessage(message)
                } catch (e: PlayerException) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // A PlayerException is logged and rethrown unchecked, so it surfaces on the
                    // thread that ran this task instead of being lost.
                    throw RuntimeException(e)
                }
            }
            2 -> {
                val sender = target as AudioEventSender
                val name = argument as String
                // The casts require the sender's listener to be a PlayerComponentListener whose
                // player has an AnalyticsCollector. The string is sent with event id 1012.
                val listener = sender.listener as PlayerComponentListener
                val collector = listener.player.analyticsCollector as AnalyticsCollector
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1012, StringEvent(eventTime, name, 0))
            }
            3 -> {
                val session = target as PreacquiredSession
                val format = argument as Format
                val manager = session.manager
                // A session is acquired only while the manager's prepareCount is non-zero and the
                // session has not been released. It is then added to preacquiredSessions.
                if (manager.prepareCount != 0 && !session.isReleased) {
                    val looper = manager.playbackLooper!!
                    session.drmSession = manager.acquireSession(looper, session.eventDispatcher, format, false)
                    manager.preacquiredSessions.add(session)
                }
            }
            4 -> {
                val wrapper = target as SampleStreamWrapper
                val reference = argument as PlaylistReference
                val holder = wrapper.callback
                val uri = reference.uri
                // The tracker is reached through the wrapper's callback target, and the bundle for
                // the reference's uri is asked to load its playlist.
                val tracker = (holder.target as PeriodCallback).playlistTracker as PlaylistTracker
                (tracker.bundles.get(uri) as PlaylistBundle).loadPlaylist(true)
            }
            5 -> {
                val bundle = target as PlaylistBundle
                val uri = argument as Uri
                // loadPending is cleared before the load starts, so the flag no longer reports a
                // pending load once loadPlaylistNow runs.
                bundle.loadPending = false
                bundle.loadPlaylistNow(uri)
            }
            6 -> {
                ListReceiver.deliver(target as ListReceiver, argument as List<*>)
            }
            7 -> {
                val period = target as ProgressivePeriod
                val seekMap = argument as SeekMap
                // When metadata headers are present, the stored seek map is replaced by an
                // unseekable one. durationUs is still taken from the seek map that was passed in.
                period.seekMap = if (period.metadataHeaders == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                period.durationUs = seekMap.getDurationUs()
                // Live means the length is not known and the seek map's duration equals
                // -9223372036854775807L. dataType is 7 for live and 1 otherwise.
                val isLive = !period.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                // A period that is already prepared reports the refreshed duration, seekability
                // and live flag to its listener. Otherwise it gets a chance to complete
                // preparation now that a seek map exists.
                if (period.isPrepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive)
                } else {
                    period.maybeFinishPrepare()
                }
            }
            9 -> {
                val sender = target as EventSender
                val error = argument as Exception
                val listener = sender.listener as VideoListener
                val collector = (listener as PlayerComponentListener).player.analyticsCollector as AnalyticsCollector
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1030, ExceptionEvent(eventTime, error, 0))
            }
            10 -> {
                val sender = target as EventSender
                val videoSize = argument as VideoSize
                val listener = sender.listener as VideoListener
                val player = (listener as PlayerComponentListener).player
                // The new size is stored before listeners are notified, so a listener that reads
                // player.videoSize during event 25 sees the new value.
                player.videoSize = videoSize
                val event = ValueEvent(videoSize, 22)
                player.listeners.sendEvent(25, event)
            }
            11 -> {
                val sender = target as EventSender
                val name = argument as String
                val listener = sender.listener as VideoListener
                val collector = (listener as PlayerComponentListener).player.analyticsCollector as AnalyticsCollector
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1019, StringEvent(eventTime, name, 1))
            }
            12 -> {
                val client = target as TableInvalidationClient
                val tables = argument as Array<String>
                val registry = client.registry
                // Observers receive a copy of the table names, not the caller's array.
                val copy = tables.copyOf()
                // The map is locked while it is iterated, so observers cannot be added or removed
                // mid-loop. Entries whose key isRemote are skipped.
                synchronized(registry.observerMap) {
                    val iterator = registry.observerMap.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        if (!(entry.key as TableObserver).isRemote) (entry.value as invalidation.ObserverWrapper).notifyByTableNames(copy)
                    }
                }
            }
            13 -> {
                val command = target as Runnable
                val executor = argument as OrderedExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            14 -> {
                val wrapper = target as LayoutCallbackWrapper
                val layoutInfo = argument as LayoutInfo
                wrapper.callback.accept(layoutInfo)
            }
            15 -> {
                val runner = target as WorkerRunner
                val future = argument as CallbackFuture
                // The inner future is cancelled only if the runner's result future already holds a
                // Cancellation. Otherwise nothing happens.
                if (runner.resultFuture.value is Cancellation) {
                    future.cancel(true)
                }
            }
            16 -> {
                val stopper = target as DelayedStopper
                val token = argument as RunToken
                (stopper.launcher as WorkLauncher).stopWork(token, 3)
            }
            17 -> {
                val listeners = target as List<*>
                val tracker = argument as ConstraintTracker
                // currentState is read once per listener, so each listener gets the tracker's
                // state at the moment it is called.
                for (listener in listeners) {
                    (listener as ConstraintListener).onConstraintChanged(tracker.currentState)
                }
            }
            18 -> {
                val runner = target as ForwardingRunner
                val future = argument as ResultFuture
                // Work is started only if the runner has not been cancelled, and the given future
                // then follows the future returned by startWork. If it was cancelled, the given
                // future is cancelled and startWork is never called.
                if (runner.resultFuture.value !is Cancellation) {
                    future.setFuture(runner.worker.startWork())
                } else {
                    future.cancel(true)
                }
            }
            19 -> {
                finishConstraintTracking()
            }
            20 -> {
                val handler = target as CompressHandler
                val context = argument as Context
                // The call arguments are read by position: bytes, width, height, quality,
                // rotation, autoRotate, format, keepExif, sampleSize. A list in any other order or
                // of other types fails at these casts.
                val arguments = handler.call.arguments as List<*>
                val bytes = arguments[0] as ByteArray
                val width = arguments[1] as Int
                val height = arguments[2] as Int
                val quality = arguments[3] as Int
                val rotation = arguments[4] as Int
                val autoRotate = arguments[5] as Boolean
                val format = arguments[6] as Int
                val keepExif = arguments[7] as Boolean
                val sampleSize = arguments[8] as Int
                var exifRotation = 0

                // Reading the EXIF rotation is best-effort: any failure leaves exifRotation at 0,
                // so the image is treated as unrotated.
                if (autoRotate) {
                    try {
                        exifRotation = ExifReader(ByteArrayInputStream(bytes)).getRotationDegrees()
                    } catch (e: Exception) {
                    }
                }

                val targetWidth: Int
                val targetHeight: Int
                // A 90 or 270 degree EXIF rotation swaps the requested bounds. Example: width 800
                // and height 600 with EXIF 90 give a target of 600 by 800. 0 and 180 keep them as
                // given.
                if (exifRotation != 90 && exifRotation != 270) {
                    targetWidth = width
                    targetHeight = height
                } else {
                    targetWidth = height
                    targetHeight = width
                }

                // An unregistered format code is answered with null, and nothing is compressed.
                val formatHandler = FormatRegistry.handlers.get(format) as FormatHandler?
                if (formatHandler == null) {
                    PluginLog.log("No support format.")
                    handler.reply(null)
                } else {
                    // The caller's rotation and the EXIF rotation are added. Example: 90 requested
                    // plus 90 from EXIF passes 180 to the handler.
                    val totalRotation = rotation + exifRotation
                    val stream = ByteArrayOutputStream()
                    try {
                        formatHandler.compress(context, bytes, stream, targetWidth, targetHeight, quality, totalRotation, keepExif, sampleSize)
                        handler.reply(stream.toByteArray())
                    } catch (e: Exception) {
                        if (CompressSettings.debugLogging) {
                            e.printStackTrace()
                        }
                        handler.reply(null)
                    } finally {
                        stream.close()
                    }
                }
            }
            21 -> {
                // A null callback makes this a no-op. Otherwise the argument is passed through as
                // the success value.
                val result = target as ResultCallback?
                if (result != null) {
                    result.success(argument)
                }
            }
            22 -> {
                val service = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // Passing false to jobFinished reports the job done without asking for it to be
                // rescheduled.
                service.jobFinished(parameters, false)
            }
            23 -> {
                val controller = target as TokenController
                val completion = argument as TaskCompletionSource<Void?>
                val logger = TokenStorage.logger
                val preferences = controller.storage.preferences
                // The token type and the serialized token are read from separate keys. A token is
                // restored only when both are present.
                val tokenType = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val serializedToken = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)

                var storedToken: StoredToken? = null
                if (tokenType != null && serializedToken != null) {
                    try {
                        // DEFAULT tokens are parsed from their serialized form, while UNKNOWN
                        // tokens are wrapped from the raw string.
                        when (TokenType.valueOf(tokenType)) {
                            TokenType.DEFAULT_APP_CHECK_TOKEN -> storedToken = StoredToken.parseSerialized(serializedToken)
                            TokenType.UNKNOWN_APP_CHECK_TOKEN -> storedToken = StoredToken.fromRawToken(serializedToken)
                            else -> Log.e(logger.tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        // valueOf throws IllegalArgumentException for a stored type name it does
                        // not recognise. The error is logged and both keys are removed, so the
                        // unreadable entry is not read again.
                        val message = com.google.android.material.datepicker.Strings.g(
                            "Failed to parse TokenType of stored token  with type [",
                            tokenType,
                            "] with exception: "
                        ).append(e.message).toString()
                        Log.e(logger.tag, message, null)
                        (preferences.get() as SharedPreferences).edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE")
                            .apply()
                    }
                }
                if (storedToken != null) {
                    controller.cachedToken = storedToken
                }
                // The completion is given a null result whether or not a token was restored, and
                // cachedToken is replaced only when one was.
                completion.setResult(null)
            }
            24 -> {
                val controller = target as TokenController
                val token = argument as TokenResult
                val storage = controller.storage
                val sharedPreferences = storage.preferences.get() as SharedPreferences
                val editor: SharedPreferences.Editor
                val tokenType: TokenType
                // StoredToken values are saved as JSON holding token, receivedAt and expiresIn,
                // and marked DEFAULT_APP_CHECK_TOKEN. Any other TokenResult is saved as its raw
                // token string and marked UNKNOWN_APP_CHECK_TOKEN, matching the two parse paths
                // used when reading.
                if (token is StoredToken) {
                    val edit = sharedPreferences.edit()
                    var serialized: String? = null
                    try {
                        val json = JSONObject()
                        json.put("token", token.token)
                        json.put("receivedAt", token.receivedAt)
                        json.put("expiresIn", token.expiresIn)
                        serialized = json.toString()
                    } catch (e: JSONException) {
                        Log.e("nb.b", "Could not serialize token: " + e.message)
                    }
                    editor = edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serialized)
                    tokenType = TokenType.DEFAULT_APP_CHECK_TOKEN
                } else {
                    editor = sharedPreferences.edit()
                        .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token.token)
                    tokenType = TokenType.UNKNOWN_APP_CHECK_TOKEN
                }
                // The type is written in the same editor as the token, so a single apply() stores
                // both keys together.
                editor.putString("com.google.firebase.appcheck.TOKEN_TYPE", tokenType.name).apply()
            }
            25 -> {
                provideDeferred()
            }
            26 -> {
                addProvider()
            }
            27 -> {
                val state = ((target as Map.Entry<*, *>).key as ListenerKey).state
                // messaging.l() is called only while the state of the entry's key reports enabled.
                if (state.isEnabled()) {
                    val messaging = state.owner as FirebaseMessaging
                    messaging.l()
                }
            }
            28 -> {
                val settings = target as ThreadSettings
                val runnable = argument as Runnable
                // Priority and StrictMode policy are set on the current thread before the runnable
                // runs, and they stay in effect on that thread afterwards. A null policy leaves
                // the existing one in place.
                android.os.Process.setThreadPriority(settings.priority)
                val threadPolicy = settings.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            else -> {
                // The callable's result or any Exception it throws is stored in the holder's task,
                // so failures reach whoever waits on that task instead of escaping run().
                val callable = target as Callable<*>
                val holder = argument as TaskHolder
                try {
                    val result = callable.call()
                    val task = holder.task as SettableTask
                    task.set(result)
                } catch (e: Exception) {
                    val task = holder.task as SettableTask
                    task.setException(e)
                }
            }
        }
    }
}
