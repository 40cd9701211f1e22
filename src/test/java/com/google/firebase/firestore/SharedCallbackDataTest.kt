/*
 * Checks SharedCallback across many targets, each paired with an int and driven through the entry
 * point that target fits: accept for cue sinks, map for cursor rows, execute for event-store work,
 * create for component factories and get for the backfiller. The event-store tests share one
 * SQLiteEventStore with a fixed clock and insert rows straight into its database. Each test then
 * checks the target's own state: collected samples, remaining rows, pending jobs or index entries.
 */
package com.google.firebase.firestore

import androidx.appcompat.widget.ComponentContainer
import androidx.appcompat.widget.MutationBatchDecoder
import android.app.job.JobScheduler
import android.content.Context
import android.database.DatabaseUtils
import android.database.MatrixCursor
import org.robolectric.RuntimeEnvironment
import clock.Clock
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageRegistrar
import eventstore.EventStoreConfig
import firebaseapp.App
import indexing.IndexBackfiller
import indexing.IndexManager
import local.LocalStore
import metrics.ClientMetrics
import model.DocumentKey
import model.MutableDocument
import model.SnapshotVersion
import mutation.MutationBatch
import mutation.Overlay
import mutation.PatchMutation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.SQLiteEventStore
import renderer.TextRenderer
import scheduling.Uploader
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import sqlite.RowDecoder
import textoutput.CueCollector
import textoutput.CuesWithTiming
import textoutput.EncodedSample

@RunWith(RobolectricTestRunner::class)
class SharedCallbackDataTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * The store's clock always reads 1_000_000 and the config gets 600_000, and 1_000_000 -
     * 600_000 = 400_000 lies between the 300_000 and 500_000 timestamps that
     * cleanUpDeletesOldEvents inserts.
     */
    private val store = SQLiteEventStore(context, "e2.db", object : Clock { override fun getTime() = 1_000_000L }, EventStoreConfig(600_000L))
    private val db = store.getDb()

    /**
     * Every event goes to context 1, which is the 'cct' row in
     * initializerSchedulesContextsWithEvents; only the timestamp varies.
     */
    private fun event(time: Long) = db.execSQL(
        "INSERT INTO events (context_id, transport_name, timestamp_ms, uptime_ms, payload) VALUES (1, 'log', ?, 0, x'00')", arrayOf(time))

    @Test
    fun cuesAreKeptAndOutputWhileShowingAtStartTime() {
        val out = ArrayList<EncodedSample>()
        val collector = CueCollector { out.add(it) }
        // This cue at 5 with duration 2 is accepted before any output start is set, so it is
        // expected in out although it ends at 7.
        SharedCallback(collector, 0).accept(CuesWithTiming(listOf("hi"), 5L, 2L))
        collector.outputStartTimeUs = 10L
        // 8 + 1 = 9 ends before the start at 10, so this cue is kept in samples only. The next cue
        // runs to 9 + 2 = 11, is still showing and is output.
        SharedCallback(collector, 0).accept(CuesWithTiming(listOf("ended"), 8L, 1L))
        SharedCallback(collector, 0).accept(CuesWithTiming(listOf("showing"), 9L, 2L))
        // This cue starts exactly at 10 and is expected to be output, although its duration of
        // -9223372036854775807 makes its end negative.
        SharedCallback(collector, 0).accept(CuesWithTiming(listOf("late"), 10L, -9223372036854775807L))
        assertEquals(listOf(5L, 8L, 9L, 10L), collector.samples.map { it.presentationTimeUs })
        assertEquals(listOf(5L, 9L, 10L), out.map { it.presentationTimeUs })
    }

    @Test
    fun rendererGetsCues() {
        val got = ArrayList<List<*>>()
        SharedCallback(TextRenderer { got.add(it) }, 1).accept(CuesWithTiming(listOf("a"), 0L, 1L))
        // A null input is expected to reach the renderer as an empty list; both renderers write
        // into the same got.
        SharedCallback(TextRenderer { got.add(it) }, 1).accept(null)
        assertEquals(listOf(listOf("a"), emptyList<Any>()), got)
    }

    @Test
    fun rowsDecodeOverlayAndBatchFromTheirColumns() {
        val json = """{"key":"rooms/a","value":{"n":1},"patch":true}"""
        // Column m holds the JSON blob and column b holds 7. The batch row below lists the same
        // two columns in the opposite order.
        val overlayRow = MatrixCursor(arrayOf("m", "b")).apply { addRow(arrayOf(json.toByteArray(), 7)); moveToFirst() }
        val overlay = SharedCallback(RowDecoder(), 4).map(overlayRow) as Overlay
        assertEquals(7, overlay.largestBatchId)
        assertTrue(overlay.mutation is PatchMutation && overlay.mutation.key == DocumentKey("rooms/a"))
        val batchRow = MatrixCursor(arrayOf("b", "m")).apply { addRow(arrayOf(3, "[{\"key\":\"rooms/b\"}]".toByteArray())); moveToFirst() }
        val batch = SharedCallback(MutationBatchDecoder(), 5).map(batchRow) as MutationBatch
        assertEquals(3, batch.batchId)
        // The mutation's JSON has only a key, so its value is expected to be null.
        assertNull((batch.mutations.single() as mutation.Mutation).value)
    }

    @Test
    fun cleanUpDeletesOldEvents() {
        event(300_000L)
        event(500_000L)
        assertEquals(1, SharedCallback(store, 4).execute())
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "events"))
    }

    @Test
    fun droppedCountsAreReadPerLogSource() {
        store.recordDropped(analytics.DroppedEvent("log", 2L, transport.DropReason.INVALID_PAYLOD))
        // Read with a different int, the same store gives ClientMetrics: 'log' maps to an inner
        // map holding 5 to the recorded count 2.
        assertEquals(mapOf("log" to mapOf(5 to 2L)), (SharedCallback(store, 6).execute() as ClientMetrics).droppedCounts)
    }

    @Test
    fun uploaderResetsDroppedCounts() {
        store.recordDropped(analytics.DroppedEvent("log", 2L, transport.DropReason.INVALID_PAYLOD))
        // The Uploader run returns null and is expected to leave the dropped counts empty.
        assertNull(SharedCallback(Uploader(store, store), 5).execute())
        assertEquals(emptyMap<Any, Any>(), (SharedCallback(store, 6).execute() as ClientMetrics).droppedCounts)
    }

    @Test
    fun initializerSchedulesContextsWithEvents() {
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (1, 'cct', 0), (2, 'idle', 1)")
        event(1L)
        SharedCallback(WorkInitializer(store, WorkScheduler(context)), 7).execute()
        val jobs = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // Only 'cct' has an event, so it alone is expected to get a job, which is found through
        // its backendName extra.
        assertEquals(listOf("cct"), jobs.map { it.extras.getString("backendName") })
    }

    @Test
    fun componentsComeFromFactory() {
        val app = App.getInstance("e2")
        assertSame(app, SharedCallback(app, 0).create(ComponentContainer(emptyMap())))
        val storage = SharedCallback(StorageRegistrar(), 2).create(ComponentContainer(mapOf(App::class.java to app)))
        assertSame(app, (storage as FirebaseStorage).app)
    }

    @Test
    fun backfillerIndexesGroupsWithinBudget() {
        val local = LocalStore(null)
        listOf("rooms/a", "rooms/b", "rooms/c", "users/u").forEachIndexed { i, path ->
            val v = SnapshotVersion(i + 1L, 0)
            local.remoteDocuments.add(MutableDocument.fromKey(DocumentKey(path)).convertToFoundDocument(v, HashMap<Any, Any>()), v)
        }
        local.documentOverlayCache.saveOverlays(9, mapOf(DocumentKey("users/v") to mutation.Mutation(DocumentKey("users/v"), null)))
        val manager = IndexManager(listOf("rooms", "users"))
        val backfiller = IndexBackfiller({ manager }, { local.localDocuments }, 4)
        // Four documents at versions 1 to 4 fill the 4 given to the backfiller, and rooms/c, the
        // newest rooms document, becomes the rooms offset.
        assertEquals(4, SharedCallback(backfiller, 0).get())
        assertEquals(setOf("rooms/a", "rooms/b", "rooms/c", "users/u"), manager.entries.keys.map { it.path }.toSet())
        assertEquals(DocumentKey("rooms/c"), manager.getMinOffset("rooms").documentKey)
        // The next run is expected to index one more entry, from the batch-9 overlay on users/v,
        // which has no remote document.
        assertEquals(1, SharedCallback(backfiller, 0).get())
        assertEquals(9, manager.getMinOffset("users").largestBatchId)
    }
}
