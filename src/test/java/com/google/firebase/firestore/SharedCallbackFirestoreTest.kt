/*
 * Drives SharedCallback along the Firestore client path. map sends aggregate, document, write and
 * query requests to a FirestoreClient over an in-memory LocalStore, and then turns completed Tasks
 * into snapshots, transaction reads, batch-get documents or a registration token. The tasks come
 * ready-made from t(), and result() reads a task's value after idle() has run. A failure therefore
 * shows either as a failed task or as an exception thrown from the call itself.
 */
package com.google.firebase.firestore

import android.os.Bundle
import camerainterop.PendingWrite
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import credentials.AppCheckCredentialsProvider
import credentials.AuthCredentialsProvider
import firestorecore.AsyncQueue
import firestorecore.FirestoreClient
import firestorecore.QueryTarget
import firestorecore.QueryViewSnapshot
import firestorecore.QueueExecutor
import firestorecore.TransactionCore
import java.io.IOException
import local.LocalStore
import model.DocumentKey
import model.MutableDocument
import model.SnapshotVersion
import mutation.Mutation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import protos.BatchGetResult
import protos.DocumentResult
import protos.Timestamp
import remote.CallProvider
import remote.Datastore

@RunWith(RobolectricTestRunner::class)
class SharedCallbackFirestoreTest {
    private val local = LocalStore(null)
    /**
     * The executor lambda runs each Runnable at once on the caller's thread.
     */
    private val client = FirestoreClient(AsyncQueue(QueueExecutor { it.run() }), local)
    private val db = FirebaseFirestore()
    private val key = DocumentKey("rooms/a")
    private val v1 = SnapshotVersion(1, 0)

    private fun found(k: DocumentKey = key, v: SnapshotVersion = v1) =
        MutableDocument.fromKey(k).convertToFoundDocument(v, HashMap<Any, Any>())

    private fun t(v: Any?): Task<Any?> = Tasks.forResult(v)

    /**
     * Task.getResult throws on an unfinished or failed task, so this helper is used only where
     * success is expected.
     */
    private fun result(task: Any?) = (task as Task<*>).also { idle() }.result

    @Test
    fun aggregateCountsQueryDocuments() {
        local.remoteDocuments.add(found(), v1)
        fun run(aggregate: String) = SharedCallback(AggregateQuery(Query(QueryTarget("rooms"), db), listOf(aggregate)), 0).map(client) as Task<*>
        assertEquals(mapOf("count" to 1L), result(run("count")))
        // An unknown aggregate gives a failed task, while a terminated client makes map throw
        // before any task exists.
        assertTrue(run("sum").exception is IllegalArgumentException)
        client.terminated = true
        assertThrows(IllegalStateException::class.java) { run("count") }
    }

    @Test
    fun documentIsReadFromCache() {
        local.remoteDocuments.add(found(), v1)
        assertSame(key, (result(SharedCallback(DocumentReference(key, db), 1).map(client)) as MutableDocument).key)
        val uncached = (SharedCallback(DocumentReference(DocumentKey("rooms/z"), db), 1).map(client) as Task<*>).also { idle() }
        // A key missing from the local store is expected to fail with UNAVAILABLE rather than give
        // an empty document.
        assertEquals(FirestoreErrorCode.UNAVAILABLE, (uncached.exception as FirebaseFirestoreException).code)
    }

    @Test
    fun writeShowsInLocalQuery() {
        // The write is awaited first so that the later query sees its pending mutation.
        result(SharedCallback(PendingWrite(listOf(Mutation(key, mapOf("n" to 1)))), 3).map(client))
        val snapshot = result(SharedCallback(Query(QueryTarget("rooms"), db), 2).map(client)) as QueryViewSnapshot
        assertTrue(snapshot.documents.single().hasLocalMutations())
    }

    @Test
    fun snapshotsAreBuiltFromResults() {
        val local = found().setHasLocalMutations()
        val cached = SharedCallback(DocumentReference(key, db), 12).then(t(local)) as DocumentSnapshot
        // A document with local mutations gives a snapshot that is from cache, has pending writes
        // and holds that same object. A null document gives no pending writes.
        assertTrue(cached.isFromCache && cached.hasPendingWrites && cached.doc === local)
        assertFalse((SharedCallback(DocumentReference(key, db), 12).then(t(null)) as DocumentSnapshot).hasPendingWrites)
        val query = SharedCallback(db, 13).then(t(QueryTarget("rooms"))) as Query
        assertSame(db, query.firestore)
        // A null query target is expected to give null, not a Query.
        assertNull(SharedCallback(db, 13).then(t(null)))
        val snapshot = QueryViewSnapshot(query.query, emptyList())
        assertSame(snapshot, (SharedCallback(query, 14).then(t(snapshot)) as QuerySnapshot).snapshot)
    }

    @Test
    fun lookupGivesOneSnapshot() {
        val tx = SharedCallback(Transaction(db), 15)
        assertSame(key, ((tx.then(t(listOf(found()))) as DocumentSnapshot).doc as MutableDocument).key)
        assertNull((tx.then(t(listOf(MutableDocument.fromKey(key).convertToNoDocument(v1)))) as DocumentSnapshot).doc)
        // More than one document gives an IllegalStateException, and a failed task's IOException
        // is thrown as is, unwrapped.
        assertThrows(IllegalStateException::class.java) { tx.then(t(listOf(found(), found()))) }
        assertThrows(IOException::class.java) { tx.then(Tasks.forException(IOException())) }
    }

    @Test
    fun transactionRecordsReadVersions() {
        val core = TransactionCore()
        val other = DocumentKey("rooms/b")
        val reads = t(listOf(found(), MutableDocument.fromKey(other).convertToNoDocument(v1)))
        // then hands back the very task it was given and records each document's version, with the
        // missing one recorded at SnapshotVersion.NONE.
        assertSame(reads, SharedCallback(core, 18).then(reads))
        assertEquals(mapOf(key to v1, other to SnapshotVersion.NONE), core.readVersions)
        SharedCallback(core, 18).then(reads)
        // Reading the same versions again passes, but rooms/a at (2, 0) against the recorded (1,
        // 0) is expected to abort.
        val changed = assertThrows(FirebaseFirestoreException::class.java) { SharedCallback(core, 18).then(t(listOf(found(v = SnapshotVersion(2, 0))))) }
        assertEquals(FirestoreErrorCode.ABORTED, changed.code)
    }

    @Test
    fun batchGetDecodesAtReadTimeAndDropsTokensWhenUnauthenticated() {
        val auth = AuthCredentialsProvider()
        val appCheck = AppCheckCredentialsProvider()
        val store = SharedCallback(Datastore(CallProvider(auth, appCheck)), 20)
        val response = BatchGetResult(Timestamp(5, 0), listOf(DocumentResult("rooms/a", mapOf("n" to 1), Timestamp(1, 0)), DocumentResult("rooms/b", null, null)))
        val docs = store.then(t(response)) as List<*>
        // A found document keeps its own time (1, 0). The missing rooms/b takes the response's
        // read time (5, 0) and becomes a NoDocument.
        assertEquals(listOf(v1, SnapshotVersion(5, 0)), docs.map { (it as MutableDocument).version })
        assertTrue((docs[1] as MutableDocument).isNoDocument())
        assertThrows(FirebaseFirestoreException::class.java) { store.then(Tasks.forException(FirebaseFirestoreException("no", FirestoreErrorCode.UNAUTHENTICATED))) }
        // An UNAUTHENTICATED failure is rethrown after both credential providers are flagged to
        // force a refresh.
        assertTrue(auth.forceRefresh && appCheck.forceRefresh)
    }

    @Test
    fun registrationResponseGivesTokenOrError() {
        fun answer(key: String, value: String) = SharedCallback(null, 30).then(t(Bundle().apply { putString(key, value) }))
        assertEquals("tok", answer("registration_id", "tok"))
        assertEquals("gone", answer("unregistered", "gone"))
        // The error value RST is expected to become INSTANCE_ID_RESET, while other error values
        // pass through as the message. A bundle with none of the known keys gives
        // SERVICE_NOT_AVAILABLE.
        assertEquals("INSTANCE_ID_RESET", assertThrows(IOException::class.java) { answer("error", "RST") }.message)
        assertEquals("TOO_MANY", assertThrows(IOException::class.java) { answer("error", "TOO_MANY") }.message)
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException::class.java) { answer("x", "y") }.message)
    }
}
