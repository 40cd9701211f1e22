/*
 * Drives DispatchTask, a single Runnable that switches on an integer kind and applies its target
 * to its argument, through the kinds 0 to 28. Each test builds real collaborators, runs one or a
 * few DispatchTask instances through the run helper, and checks the side effects on the target:
 * player state and analytics, DRM sessions, HLS playlist loads, futures, work callbacks, App Check
 * token storage and more. Robolectric supplies the application, the main looper and the shadows.
 * Tests that post work to the main looper advance it with shadowOf(mainLooper) before asserting.
 */
package app.dispatch

import analytics.MediaMetricsListener
import analytics.SessionDescriptor
import android.app.job.JobParameters
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.metrics.PlaybackMetrics
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Process
import android.os.StrictMode
import android.os.SystemClock
import androidx.work.impl.workers.ConstraintTrackingWorker
import appcheck.DefaultAppCheckToken
import appcheck.StoredToken
import appcheck.TokenController
import appcheck.TokenStorage
import appchecktoken.AppCheckToken
import audio.AudioEventSender
import channel.MethodCall
import channel.ResultCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import components.DeferredProvider
import components.ProviderSet
import compress.CompressHandler
import constraintlisteners.ConstraintListener
import constrainttracking.ConstraintTracker
import deferred.DeferredHandler
import dispatching.EventSender
import drm.DrmSessionManager
import drm.PreacquiredSession
import executor.OrderedExecutor
import executors.SettableTask
import executors.ThreadSettings
import extractor.SeekMap
import extractor.UnseekableSeekMap
import futures.ResultFuture
import handles.TaskHolder
import hls.PeriodCallback
import hls.PlaylistReference
import hls.SampleStreamWrapper
import hls.WrapperCallback
import inject.ValueProvider
import invalidation.ObserverRegistry
import invalidation.ObserverWrapper
import invalidation.TableInvalidationClient
import invalidation.TableObserver
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import javax.imageio.ImageIO
import layout.LayoutInfo
import layoutbridge.LayoutCallbackWrapper
import listenerkeys.AutoInitState
import listenerkeys.ListenerKey
import media.DrmInitData
import media.Format
import media.FormatBuilder
import media.MediaPeriodId
import media.SinglePeriodTimeline
import media.Timeline
import media.VideoSize
import mediametrics.MetricsSession
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import output.ListReceiver
import playlist.PlaylistBundle
import playlist.PlaylistLoader
import playlist.PlaylistTracker
import scheduling.DelayedStopper
import source.ProgressivePeriod
import source.ProgressiveSource
import work.RunToken
import work.WorkLauncher
import work.Worker
import work.WorkerRunner
import workerrors.StoppedWorkException
import workrunner.ForwardingRunner

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val uri = Uri.parse("https://example.com/live.m3u8")
    private val mainLooper = Looper.getMainLooper()

    /**
     * Each call builds a fresh task, so only what lives in the target and the argument carries
     * from one dispatch to the next.
     */
    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchTask(kind, target, argument).run()

    /**
     * Starts the player on an empty-timeline state at position 0, which the kind 0 updates later
     * replace.
     */
    private fun player() = PlayerImpl(PlaybackState(Timeline.EMPTY, MediaPeriodId("p", -1), 0, 0))

    /**
     * Wraps a fixed value as a ValueProvider for the kind 25 and 26 tests, which read it back
     * through get.
     */
    private fun provider(value: Any?) = object : ValueProvider {
        override fun get() = value
    }

    /**
     * Worker whose startWork returns the given future, so each test decides how the work
     * completes.
     */
    private fun worker(future: ResultFuture) = object : Worker() {
        override fun startWork() = future
    }

    @Test
    fun kind0AppliesTheUpdateAfterTheLastAck() {
        val sources = List(3) { ProgressiveSource() }
        run(7, ProgressivePeriod(sources[0], null, true), UnseekableSeekMap(5_000_000))
        run(7, ProgressivePeriod(sources[1], null, true), UnseekableSeekMap(5_000_000))
        // The third source gets the same duration value that the kind 7 test shows yields a live
        // timeline. Playback later reaches this source, and the metrics then switch to LIVE.
        run(7, ProgressivePeriod(sources[2], null, false), UnseekableSeekMap(-9223372036854775807L))
        val timeline = sources[0].timeline as SinglePeriodTimeline
        // The 5_000_000 µs duration of the UnseekableSeekMap is carried straight into the source
        // timeline.
        assertEquals(5_000_000L, timeline.durationUs)
        val player = player()
        val metrics = List(2) { MediaMetricsListener(RuntimeEnvironment.getApplication(), MetricsSession()) }
        player.analyticsCollector.listeners.listeners.addAll(metrics)
        sources.forEach { player.sourceSnapshots.add(SourceSnapshot(Timeline.EMPTY)) }
        // Two acks are outstanding. Each kind 0 update with acks = 1 pays one, and the state is
        // applied only when the count reaches zero.
        player.pendingAcks = 2
        val discontinuities = ArrayList<Pair<Int, Long>>()
        player.listeners.listeners.add(object : PlayerListener {
            override fun onPositionDiscontinuity(reason: Int, windowStartPositionUs: Long) {
                discontinuities.add(reason to windowStartPositionUs)
            }
        })
        val playlist = PlaylistTimeline(Array(3) { sources[it].timeline })
        val state = PlaybackState(playlist, MediaPeriodId(sources[0], -1), 2_000_000, 0)
        // This first update is only counted, so its discontinuity is not reported yet. The second
        // update below sets no discontinuity, yet reason 3 still arrives, so pending updates are
        // merged before they are applied.
        run(0, player, PlaybackInfoUpdate(state).apply { acks = 1; hasDiscontinuity = true; discontinuityReason = 3 })
        assertTrue(discontinuities.isEmpty())
        run(0, player, PlaybackInfoUpdate(state).apply { acks = 1 })
        assertSame(state, player.playbackState)
        assertSame(timeline, player.sourceSnapshots[0].timeline)
        // The period uid comes from the new state's MediaPeriodId, so it now points at the first
        // source.
        assertSame(sources[0], player.period.uid)
        assertEquals(listOf(3 to 2_000_000L), discontinuities)
        // Reads the period uid of the session that the metrics listener treats as current.
        fun current(it: MediaMetricsListener) = (it.sessionManager.sessions[it.sessionManager.currentSessionId] as SessionDescriptor).periodUid
        fun playbackType(it: MediaMetricsListener) = (it.metricsBuilder as PlaybackMetrics.Builder).build().playbackType
        metrics.forEach { assertSame(sources[0], current(it)); assertEquals(PlaybackMetrics.PLAYBACK_TYPE_VOD, playbackType(it)) }
        // These updates carry no acks and apply at once. Each move to the next source adds one
        // PlaybackMetrics event per listener: 1 after the first move, 2 after the second.
        for (next in 1..2) {
            run(0, player, PlaybackInfoUpdate(PlaybackState(playlist, MediaPeriodId(sources[next], -1), 0, 0)).apply { hasDiscontinuity = true })
            for (it in metrics) {
                assertSame(sources[next], current(it))
                assertEquals(next, it.playbackSession.events.filterIsInstance<PlaybackMetrics>().size)
            }
        }
        // Playback has reached the third source, whose timeline is live, so the builder now
        // reports LIVE instead of VOD.
        metrics.forEach { assertEquals(PlaybackMetrics.PLAYBACK_TYPE_LIVE, playbackType(it)) }
    }

    @Test
    fun kind1DeliversTheMessageOrRethrows() {
        var delivered: Any? = null
        // The handler records the message type and payload, which must come back as the pair 4 and
        // "x".
        val message = PlayerMessage({ type, payload -> delivered = type to payload }, 4, "x")
        run(1, PlayerInternal(), message)
        assertEquals(4 to "x", delivered)
        assertTrue(message.isDelivered)
        val failure = PlayerException("bad")
        // A PlayerException thrown by the handler is wrapped in a RuntimeException that keeps the
        // original as its cause.
        assertSame(failure, assertThrows(RuntimeException::class.java) { run(1, PlayerInternal(), PlayerMessage({ _, _ -> throw failure }, 0, null)) }.cause)
    }

    /**
     * Shared check for the event kinds. Kind 2 targets an AudioEventSender and the other kinds an
     * EventSender, each around a PlayerComponentListener. The event must be stored under the given
     * flag and reach every metrics listener.
     */
    private fun analyticsEvents(kind: Int, argument: Any, flag: Int, player: PlayerImpl = player()): List<MediaMetricsListener> {
        val metrics = List(2) { MediaMetricsListener(RuntimeEnvironment.getApplication(), MetricsSession()) }
        player.analyticsCollector.listeners.listeners.addAll(metrics)
        val listener = PlayerComponentListener(player)
        run(kind, if (kind == 2) AudioEventSender(listener) else EventSender(listener), argument)
        assertNotNull(player.analyticsCollector.eventTimes.get(flag))
        metrics.forEach { assertFalse(it.playbackSession.events.isEmpty()) }
        return metrics
    }

    @Test
    fun kind2ReportsAudioDecoderReleased() { analyticsEvents(2, "dec", 1012) }

    @Test
    fun kind9ReportsVideoCodecError() { analyticsEvents(9, Exception("boom"), 1030) }

    @Test
    fun kind11ReportsVideoDecoderReleased() { analyticsEvents(11, "dec", 1019) }

    @Test
    fun kind3AcquiresWhilePrepared() {
        val manager = DrmSessionManager()
        manager.playbackLooper = mainLooper
        val format = Format(FormatBuilder().apply { drmInitData = DrmInitData() })
        val session = PreacquiredSession(manager, null)
        // With prepareCount still 0, the request is dropped and nothing is pre-acquired.
        run(3, session, format)
        assertTrue(manager.preacquiredSessions.isEmpty())
        // Once the manager counts as prepared, the same request acquires a session for the format
        // and registers it.
        manager.prepareCount = 1
        run(3, session, format)
        assertSame(format, session.drmSession!!.format)
        assertEquals(setOf(session), manager.preacquiredSessions)
    }

    @Test
    fun kind4RefreshesTheBundleOfTheUri() {
        val loader = PlaylistLoader(uri)
        val tracker = PlaylistTracker()
        tracker.bundles[uri] = PlaylistBundle(Handler(mainLooper), loader)
        // The reference's uri leads through the callback chain to the tracker. The tracker finds
        // the bundle stored under that uri and has its loader request it.
        run(4, SampleStreamWrapper(WrapperCallback(PeriodCallback(tracker))), PlaylistReference(uri))
        assertEquals(listOf(uri), loader.requests)
    }

    @Test
    fun kind5RunsTheDelayedLoad() {
        val loader = PlaylistLoader(uri)
        val bundle = PlaylistBundle(Handler(mainLooper), loader)
        // Putting the next allowed load 1000 ms in the future makes loadPlaylist post the load
        // instead of running it.
        bundle.earliestNextLoadTimeMs = SystemClock.elapsedRealtime() + 1000
        bundle.loadPlaylist(true)
        assertTrue(bundle.loadPending && loader.requests.isEmpty())
        // Advancing the main looper by exactly those 1000 ms runs the posted load and clears
        // loadPending.
        shadowOf(mainLooper).idleFor(Duration.ofSeconds(1))
        assertFalse(bundle.loadPending)
        assertEquals(listOf(uri), loader.requests)
    }

    /**
     * ListReceiver keeps the last list handed to it as latest.
     */
    @Test
    fun kind6DeliversTheList() = assertEquals(listOf(1), ListReceiver().also { run(6, it, listOf(1)) }.latest)

    @Test
    fun kind7TakesTheSeekMap() {
        val listener = ProgressiveSource()
        val seekMap = object : SeekMap {
            override fun getDurationUs() = -9223372036854775807L

            override fun isSeekable() = true
        }
        val period = ProgressivePeriod(listener, null, false)
        // The period has no headers and is not prepared, so the map is kept as given. dataType is
        // 7, and the duration value makes the timeline live.
        run(7, period, seekMap)
        assertSame(seekMap, period.seekMap)
        assertEquals(7, period.dataType)
        val first = listener.timeline as SinglePeriodTimeline
        assertTrue(first.isLive)
        // On a prepared period with headers, the stored map is replaced by an unseekable one.
        // dataType becomes 1 and the timeline is no longer live.
        val withHeaders = ProgressivePeriod(listener, "headers", true).apply { isPrepared = true }
        run(7, withHeaders, seekMap)
        assertFalse(withHeaders.seekMap!!.isSeekable())
        assertEquals(1, withHeaders.dataType)
        assertFalse((listener.timeline as SinglePeriodTimeline).isLive)
    }

    @Test
    fun kind8CompletesTheTaskFromTheCallable() {
        val done = TaskHolder(SettableTask())
        // Kind 8 runs the callable and sets the holder's task to its value, 5.
        run(8, Callable { 5 }, done)
        assertEquals(5, (done.task as SettableTask).get())
        val failed = TaskHolder(SettableTask())
        run(99, Callable { throw IllegalStateException() }, failed)
        assertThrows(ExecutionException::class.java) { (failed.task as SettableTask).get() }
    }

    @Test
    fun kind10SetsAndReportsTheVideoSize() {
        val player = player()
        val sizes = ArrayList<VideoSize>()
        player.listeners.listeners.add(object : PlayerListener {
            override fun onVideoSizeChanged(videoSize: VideoSize) { sizes.add(videoSize) }
        })
        val size = VideoSize(640, 480)
        // The same VideoSize instance is stored on the player and passed to the listeners.
        run(10, EventSender(PlayerComponentListener(player)), size)
        assertSame(size, player.videoSize)
        assertEquals(listOf(size), sizes)
    }

    @Test
    fun kind12TellsEachLocalObserverOfItsTables() {
        val seen = ArrayList<Set<String>>()
        val registry = ObserverRegistry()
        val local = object : TableObserver(arrayOf("users", "notes")) {
            override fun onInvalidated(tables: Set<String>) { seen.add(tables) }
        }
        val remote = object : TableObserver(arrayOf("users")) {
            override val isRemote = true

            override fun onInvalidated(tables: Set<String>) { seen.add(setOf("remote")) }
        }
        registry.observerMap[local] = ObserverWrapper(local)
        registry.observerMap[remote] = ObserverWrapper(remote)
        // Table names are matched regardless of case. USERS matches the local observer's users,
        // posts matches nothing, and the remote observer is skipped. The result is a single call
        // carrying only the overlapping table.
        run(12, TableInvalidationClient(registry), arrayOf("USERS", "posts"))
        assertEquals(listOf(setOf("users")), seen)
    }

    @Test
    fun kind13SchedulesNextAfterAFailure() {
        val queued = ArrayDeque<Runnable>()
        val ran = ArrayList<Int>()
        // The executor hands its runnables to this queue, and the test runs them by hand to
        // control their order.
        val executor = OrderedExecutor { queued.add(it) }
        executor.execute { throw IllegalStateException() }
        executor.execute { ran.add(2) }
        // Only one runnable is queued while the first is pending; the second waits inside the
        // executor.
        assertEquals(1, queued.size)
        // The failing task still schedules the next one as its exception escapes, which is why a
        // second runnable can be polled after the throw.
        assertThrows(IllegalStateException::class.java) { queued.poll().run() }
        queued.poll().run()
        assertEquals(listOf(2), ran)
    }

    @Test
    fun kind14PassesTheLayoutInfo() {
        var received: LayoutInfo? = null
        val info = LayoutInfo()
        run(14, LayoutCallbackWrapper { received = it }, info)
        assertSame(info, received)
    }

    @Test
    fun kind15PassesCancellationOn() {
        val outer = ResultFuture()
        val inner = ResultFuture()
        // While the outer future is live, the inner one is left alone.
        run(15, WorkerRunner(outer), inner)
        assertFalse(inner.isCancelled)
        // Once the outer future is cancelled, the same dispatch cancels the inner one.
        outer.cancel(true)
        run(15, WorkerRunner(outer), inner)
        assertTrue(inner.isCancelled)
    }

    @Test
    fun kind16StopsTheWorkForTimeout() {
        val stops = ArrayList<Pair<RunToken, Int>>()
        val token = RunToken("work")
        // The stopper asks the launcher to stop this run token with reason 3.
        run(16, DelayedStopper(WorkLauncher { stopped, reason -> stops.add(stopped to reason) }), token)
        assertEquals(listOf(token to 3), stops)
    }

    @Test
    fun kind17TellsEachListenerTheState() {
        val states = ArrayList<Any?>()
        val listener = ConstraintListener { states.add(it) }
        // The list holds the same listener twice, and it is called once per entry, each time with
        // the tracker's currentState.
        run(17, listOf(listener, listener), ConstraintTracker().apply { currentState = true })
        assertEquals(listOf(true, true), states)
    }

    @Test
    fun kind18StartsWorkUnlessCancelled() {
        val work = worker(ResultFuture().apply { set("done") })
        val future = ResultFuture()
        // With a live outer future, the worker is started and its result is copied into the given
        // future.
        run(18, ForwardingRunner(ResultFuture(), work), future)
        assertEquals("done", future.get())
        val cancelled = ResultFuture().apply { cancel(false) }
        val skipped = ResultFuture()
        // A cancelled outer future skips startWork and cancels the target future instead.
        run(18, ForwardingRunner(cancelled, work), skipped)
        assertTrue(skipped.isCancelled)
    }

    @Test
    fun kind19CompletesFromInnerUnlessStopped() {
        val inner = ResultFuture().apply { set(1) }
        // When not stopped, the wrapper passes the inner result of 1 through.
        assertEquals(1, ConstraintTrackingWorker(worker(inner)).startWork().get())
        val stopped = ConstraintTrackingWorker(worker(inner)).apply { X = true }
        run(19, stopped, inner)
        // On this worker, kind 19 records a StoppedWorkException instead of the inner value.
        assertTrue(stopped.Y.value is StoppedWorkException)
    }

    @Test
    fun kind20CompressesOrRepliesNull() {
        // Encodes a 40 by 20 JPEG in memory to use as the input.
        val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val replies = ArrayList<Any?>()
        val callback = ResultCallback { replies.add(it) }
        val context = RuntimeEnvironment.getApplication()
        run(20, CompressHandler(MethodCall("compress", listOf(image, 10, 10, 90, 90, true, 0, false, 1)), callback), context)
        // The second call differs only in the middle arguments, and with them the handler replies
        // null instead of bytes.
        run(20, CompressHandler(MethodCall("compress", listOf(image, 10, 10, 90, 0, false, 2, false, 1)), callback), context)
        // Replies are read only after draining the main looper.
        shadowOf(mainLooper).idle()
        val bytes = replies[0] as ByteArray
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(listOf(10, 20), listOf(bitmap.width, bitmap.height))
        assertNull(replies[1])
    }

    @Test
    fun kind21PassesTheResultToTheCallback() {
        val results = ArrayList<Any?>()
        run(21, ResultCallback { results.add(it) }, "r")
        // A null target drops the result without error.
        run(21, null, "dropped")
        assertEquals(listOf("r"), results)
    }

    @Test
    fun kind22FinishesTheJobWithoutReschedule() {
        val service = JobInfoSchedulerService()
        // An empty parcel yields default JobParameters, which is enough for the service to finish
        // the job.
        run(22, service, JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    private fun storage(name: String) = TokenStorage(RuntimeEnvironment.getApplication(), name)

    @Test
    fun kind23ParsesByTypeOrDropsBadType() {
        val storage = storage("read")
        val preferences = storage.preferences.get() as SharedPreferences
        // The claims part is {"iat":10,"exp":70}.
        preferences.edit().putString(TYPE, "UNKNOWN_APP_CHECK_TOKEN").putString(TOKEN, "h.eyJpYXQiOjEwLCJleHAiOjcwfQ.s").commit()
        val controller = TokenController(storage)
        val completion = TaskCompletionSource<Void?>()
        // Kind 23 reads the stored type and token. An UNKNOWN_APP_CHECK_TOKEN is parsed from the
        // token's own claims, giving (70 − 10) s = 60000 ms, and the completion source is then
        // completed.
        run(23, controller, completion)
        assertEquals(60000L, (controller.cachedToken as StoredToken).expiresIn)
        assertTrue(completion.task.isComplete)
        // An unrecognised type makes kind 23 delete both stored entries instead of parsing them.
        preferences.edit().putString(TYPE, "OTHER").commit()
        run(23, controller, TaskCompletionSource<Void?>())
        assertFalse(preferences.contains(TOKEN) || preferences.contains(TYPE))
    }

    @Test
    fun kind24StoresTheTokenForKind23() {
        val storage = storage("write")
        // Kind 24 writes the fields of the default token, so a fresh controller on the same
        // storage reads them back unchanged.
        run(24, TokenController(storage), DefaultAppCheckToken("abc", 1000, 3600))
        val reader = TokenController(storage)
        run(23, reader, TaskCompletionSource<Void?>())
        val token = reader.cachedToken as StoredToken
        assertEquals(listOf("abc", 1000L, 3600L), listOf(token.token, token.receivedAt, token.expiresIn))
        // A token of another class is stored by its raw string alone. Reading it back goes through
        // the claims path and gives the same 60000 ms as the kind 23 test.
        run(24, TokenController(storage), object : AppCheckToken() { override val token = "h.eyJpYXQiOjEwLCJleHAiOjcwfQ.s" })
        run(23, reader, TaskCompletionSource<Void?>())
        assertEquals(60000L, (reader.cachedToken as StoredToken).expiresIn)
    }

    @Test
    fun kind25ProvidesOnceAndCallsTheHandler() {
        val holder = DeferredProvider()
        var handled: Any? = null
        holder.handler = object : DeferredHandler {
            override fun handle(provider: deferred.DeferredProvider?) { handled = provider!!.get() }
        }
        // Kind 25 stores the provider once and hands it to the handler. A second provider is
        // refused with IllegalStateException.
        run(25, holder, provider("v"))
        assertEquals(listOf("v", "v"), listOf(handled, holder.get()))
        assertThrows(IllegalStateException::class.java) { run(25, holder, provider("w")) }
    }

    @Test
    fun kind26QueuesOrAddsTheValue() {
        val set = ProviderSet()
        // Kind 26 adds each provider's value, so the set grows from a to a and b.
        run(26, set, provider("a"))
        assertEquals(setOf("a"), set.get())
        run(26, set, provider("b"))
        assertEquals(setOf("a", "b"), set.get())
    }

    @Test
    fun kind27SyncsOnlyWhenEnabled() {
        val messaging = FirebaseMessaging()
        val state = AutoInitState(messaging, false)
        // The map only serves to produce a Map.Entry whose key wraps the auto-init state.
        val entry = mapOf(ListenerKey(state) to 0).entries.first()
        // While auto-init is disabled, no sync is requested.
        run(27, entry, null)
        assertFalse(messaging.syncRequested)
        state.enabled = true
        run(27, entry, null)
        assertTrue(messaging.syncRequested)
    }

    @Test
    fun kind28AppliesThreadSettingsThenRuns() {
        var ran = false
        // Priority 10 and the LAX policy are applied to the current thread around the runnable, as
        // the priority check after it shows.
        run(28, ThreadSettings(10, StrictMode.ThreadPolicy.LAX), Runnable { ran = true })
        assertTrue(ran)
        assertEquals(10, Process.getThreadPriority(Process.myTid()))
    }

    /**
     * Preference keys under which TokenStorage keeps the App Check token type and token.
     */
    private companion object {
        const val TYPE = "com.google.firebase.appcheck.TOKEN_TYPE"
        const val TOKEN = "com.google.firebase.appcheck.APP_CHECK_TOKEN"
    }
}
