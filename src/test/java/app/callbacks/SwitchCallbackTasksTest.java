/*
 * Exercises SwitchCallback as a Task continuation in two modes chosen by its first constructor
 * argument. With 24 it forwards a finished aggregate task into a TaskCompletionSource, wrapping a
 * result map in an AggregateQuerySnapshot together with the query, or passing a failure on
 * unchanged. With 0 it maps aggregation response keys back through an alias table and rethrows
 * Firestore failures, forcing a refresh of both credential providers only for UNAUTHENTICATED.
 */
package app.callbacks;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SwitchCallbackTasksTest {
    @Test
    public void thenPassesAggregateOutcomeToResult() throws Exception {
        AggregateQuery query = new AggregateQuery(null, null);
        TaskCompletionSource result = new TaskCompletionSource();
        Map data = Map.of("count", new common.Value());
        // In this mode then returns null, so the outcome is visible only through the completion
        // source's task.
        assertNull(new SwitchCallback(24, query, result).then(Tasks.forResult(data)));
        AggregateQuerySnapshot snapshot = (AggregateQuerySnapshot) result.getTask().getResult();
        assertSame(query, snapshot.query);
        assertSame(data, snapshot.data);
        Exception error = new Exception();
        TaskCompletionSource failed = new TaskCompletionSource();
        new SwitchCallback(24, query, failed).then(Tasks.forException(error));
        assertSame(error, failed.getTask().getException());
    }

    @Test
    public void thenUnaliasesFieldsOrRethrowsAfterInvalidatingOnUnauthenticated() throws Exception {
        common.Value value = new common.Value();
        // The alias map turns the server-side key a1 back into the caller's field name count.
        HashMap aliases = new HashMap(Map.of("a1", "count"));
        credentials.AuthCredentialsProvider auth = new credentials.AuthCredentialsProvider();
        credentials.AppCheckCredentialsProvider appCheck = new credentials.AppCheckCredentialsProvider();
        SwitchCallback callback = new SwitchCallback(0, new remote.Datastore(new remote.CallProvider(auth, appCheck)), aliases);
        assertEquals(Map.of("count", value), callback.then(Tasks.forResult(new common.AggregationResponse(Map.of("a1", value)))));
        // A response key with no alias entry, a2 here, is not passed through; it ends in an
        // AssertionError.
        assertThrows(AssertionError.class, () -> callback.then(Tasks.forResult(new common.AggregationResponse(Map.of("a2", value)))));
        FirebaseFirestoreException unavailable = new FirebaseFirestoreException("down", FirestoreErrorCode.UNAVAILABLE);
        assertSame(unavailable, assertThrows(FirebaseFirestoreException.class, () -> callback.then(Tasks.forException(unavailable))));
        // UNAVAILABLE leaves both forceRefresh flags untouched, so credentials are invalidated
        // only for the authentication error below.
        assertFalse(auth.forceRefresh || appCheck.forceRefresh);
        FirebaseFirestoreException unauthenticated = new FirebaseFirestoreException("denied", FirestoreErrorCode.UNAUTHENTICATED);
        assertSame(unauthenticated, assertThrows(FirebaseFirestoreException.class, () -> callback.then(Tasks.forException(unauthenticated))));
        assertTrue(auth.forceRefresh && appCheck.forceRefresh);
    }
}
