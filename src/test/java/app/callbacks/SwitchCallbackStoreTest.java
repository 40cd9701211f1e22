/*
 * Robolectric tests for the storage cases of SwitchCallback, which run against real SQLite
 * databases or in-memory stores. They cover deleting uploaded events and summing dropped ones,
 * least-recently-used garbage collection of targets and documents, bundle and named-query lookup,
 * and acknowledging a mutation batch. Each test seeds rows or in-memory state directly, runs one
 * case through run or get, and reads the result back by query or from the store's fields.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

import local.*;
import model.*;
import mutation.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchCallbackStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Versions are compared by equality in these tests, so v(7) must equal a version read back
     * from SQLite.
     */
    private static SnapshotVersion v(long seconds) {
        return new SnapshotVersion(seconds, 0);
    }

    @Test
    public void runDeletesGivenEventsAndRecordsDroppedOnes() {
        persistence.SQLiteEventStore store = new persistence.SQLiteEventStore(context, "events.db", null,
                new eventstore.EventStoreConfig(0));
        SQLiteDatabase db = store.getDb();
        // Three events, ids 1 to 3, under one context.
        db.execSQL("INSERT INTO events (_id, context_id, transport_name, timestamp_ms, uptime_ms, payload)"
                + " VALUES (1, 1, 't', 0, 0, x''), (2, 1, 't', 0, 0, x''), (3, 1, 't', 0, 0, x'')");
        scheduling.Uploader uploader = new scheduling.Uploader(store, store);
        // Case 21 with an empty list returns null and deletes nothing; deleting events 1 and 3
        // then leaves only id 2.
        assertNull(new SwitchCallback(21, uploader, List.of()).run());
        new SwitchCallback(21, uploader, List.of(new persistence.PersistedEvent(1), new persistence.PersistedEvent(3))).run();
        assertEquals("2", DatabaseUtils.stringForQuery(db, "SELECT group_concat(_id) FROM events", null));

        // Two drop reports for "src", with counts 2 and 3, must merge into one row whose count is
        // 5 (and whose reason column also reads 5).
        new SwitchCallback(0, uploader, Map.of("src", 2)).run();
        new SwitchCallback(0, uploader, Map.of("src", 3)).run();
        assertEquals("src,5,5", DatabaseUtils.stringForQuery(db,
                "SELECT log_source || ',' || reason || ',' || events_dropped_count FROM log_event_dropped", null));
    }

    @Test
    public void getCollectsLeastRecentlyUsedTargetsAndOrphans() {
        SQLitePersistence persistence = new SQLitePersistence(context, "gc.db");
        LocalStore store = new LocalStore(null);
        LruGarbageCollector collector = new LruGarbageCollector(
                new SQLiteLruDelegate(persistence, store.remoteDocuments), new gc.GcParams(-1, 60, 1000));
        // Targets 1, 2 and 3 carry the values 1, 2 and 9; c/a is listed only under target 0, with
        // 3, while c/b also appears under target 3.
        persistence.execute("INSERT INTO targets VALUES (1, 1), (2, 2), (3, 9)");
        persistence.execute("INSERT INTO target_documents VALUES (0, 'c/a', 3), (0, 'c/b', 8), (3, 'c/b', 9)");
        // c/a is stored as a found document so that its later removal can be observed.
        store.remoteDocuments.add(MutableDocument.fromKey(new DocumentKey("c/a")).convertToFoundDocument(v(1), new HashMap()), v(1));
        // Target 2 is registered in the store's query map, which makes it the active target in the
        // comment below.
        store.queryDataByTarget.put(2, new TargetData(2, 2));

        // With GcParams(-1, 60, 1000) the run returns GcResults, and the delegate counts 4
        // sequence numbers for this data.
        assertTrue(new SwitchCallback(25, store, collector).get() instanceof GcResults);
        assertEquals(4, collector.delegate.getSequenceNumberCount());

        // 100% of 4 sequence numbers, capped at 3, collects up to the 3rd smallest (3); target 2 is active.
        new SwitchCallback(25, store, new LruGarbageCollector(collector.delegate, new gc.GcParams(0, 100, 3))).get();
        // After the capped run, target 1 is gone while 2 and 3 remain, and c/a is no longer a
        // found document.
        assertEquals("2,3", persistence.query("SELECT group_concat(target_id) FROM targets")
                .firstValue(row -> ((android.database.Cursor) row).getString(0)));
        assertFalse(store.remoteDocuments.get(new DocumentKey("c/a")).isFoundDocument());
    }

    @Test
    public void getFindsBundlesAndNamedQueriesInMemoryAndSQLite() {
        HashMap bundles = new HashMap(Map.of("b", new bundle.BundleMetadata("b", v(10))));
        bundle.NamedQuery query = new bundle.NamedQuery("q", null, v(1));
        // The in-memory cache holds bundle "b" at v(10) and the named query "q" at v(1).
        LocalStore memory = new LocalStore(new support.BundleCacheImpl(23, bundles, Map.of("q", query)));
        SQLitePersistence persistence = new SQLitePersistence(context, "bundles.db");
        // The SQLite rows mirror the in-memory data, but the named query row carries 7 instead of
        // 1.
        persistence.execute("INSERT INTO bundles VALUES ('b', 1, 10, 0, 0, 0)");
        persistence.execute("INSERT INTO named_queries VALUES ('q', 7, 0, x'01')");
        LocalStore sqlite = new LocalStore(new support.BundleCacheImpl(1, persistence, null));
        for (LocalStore store : new LocalStore[] {memory, sqlite}) {
            // For both caches, case 26 is true only for a known bundle id at the same version, and
            // false for a newer version or an unknown id.
            assertEquals(true, new SwitchCallback(26, store, new bundle.BundleMetadata("b", v(10))).get());
            assertEquals(false, new SwitchCallback(26, store, new bundle.BundleMetadata("b", v(11))).get());
            assertEquals(false, new SwitchCallback(26, store, new bundle.BundleMetadata("x", v(1))).get());
            // Case 27 finds a named query by name and returns null for an unknown one.
            assertEquals("q", ((bundle.NamedQuery) new SwitchCallback(27, store, "q").get()).name);
            assertNull(new SwitchCallback(27, store, "x").get());
        }
        // The SQLite query's read time comes from its own row value 7, not from the in-memory
        // v(1).
        assertEquals(v(7), ((bundle.NamedQuery) new SwitchCallback(27, sqlite, "q").get()).readTime);
    }

    @Test
    public void getAcknowledgesBatchAndRecalculatesOverlays() {
        LocalStore store = new LocalStore(null);
        DocumentKey a = new DocumentKey("c/a");
        DocumentKey b = new DocumentKey("c/b");
        Mutation first = new Mutation(a, Map.of("n", 1));
        // Batch 1 sets n on c/a and also has a mutation for c/b with null fields; batch 2 then
        // sets n on c/a again.
        MutationBatch batch = new MutationBatch(1, List.of(first, new Mutation(b, null)));
        store.mutationQueue.batches.add(batch);
        store.mutationQueue.batches.add(new MutationBatch(2, List.of(new Mutation(a, Map.of("n", 2)))));
        // An overlay for c/a is saved under batch id 1, and c/b already exists at the newer
        // version 20.
        store.documentOverlayCache.saveOverlays(1, Map.of(a, first));
        store.remoteDocuments.add(MutableDocument.fromKey(b).convertToFoundDocument(v(20), new HashMap()), v(20));
        results.BatchResult result = new results.BatchResult(batch, com.google.protobuf.ByteString.EMPTY,
                new immutable.ImmutableSortedMap(Map.of(a, v(10), b, v(10))),
                List.of(new MutationResult(v(10), List.of(new common.Value())), new MutationResult(v(10), List.of())),
                v(10));

        // Case 0 acknowledges batch 1 at commit version 10 and returns the affected documents.
        immutable.ImmutableSortedMap documents = (immutable.ImmutableSortedMap) new SwitchCallback(0, store, result).get();

        // c/a is written at version 10, c/b stays found, and only batch 2 is left in the queue.
        assertEquals(v(10), store.remoteDocuments.get(a).version);
        assertTrue(store.remoteDocuments.get(b).isFoundDocument());
        assertEquals(1, store.mutationQueue.batches.size());
        assertEquals(2, store.mutationQueue.batches.get(0).batchId);
        // c/a still shows local mutations from batch 2, and c/b keeps its newer version 20 instead
        // of the commit version 10.
        assertTrue(((MutableDocument) documents.get(a)).hasLocalMutations());
        assertEquals(v(20), ((MutableDocument) documents.get(b)).version);
    }
}
