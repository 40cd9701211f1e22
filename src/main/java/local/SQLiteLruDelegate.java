/*
 * Answers LRU collection queries from SQLite. Targets carry a last-listen sequence number, and
 * orphaned documents are target_documents paths whose only row belongs to target 0. Removals
 * delete rows through SQLitePersistence, and removeOrphanedDocuments also drops each path from the
 * in-memory RemoteDocumentCache. Upper bounds are inclusive.
 */
package local;

import android.database.Cursor;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class SQLiteLruDelegate implements LruDelegate {
    /**
     * Groups rows by path and keeps paths with exactly one row whose target_id is 0. With one row
     * per group, SQLite reads target_id and sequence_number from that row.
     */
    private static final String ORPHANS = "SELECT path, sequence_number FROM target_documents"
            + " GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0";
    private static final firestoreutil.MappingFunction FIRST_LONG = row -> ((Cursor) row).getLong(0);
    private final SQLitePersistence persistence;
    private final RemoteDocumentCache documents;

    public SQLiteLruDelegate(SQLitePersistence persistence, RemoteDocumentCache documents) {
        this.persistence = persistence;
        this.documents = documents;
    }

    @Override
    public long getByteSize() {
        // The database file size is page count times page size; for example, 250 pages of 4096
        // bytes give 1024000.
        return (Long) persistence.query("PRAGMA page_count").firstValue(FIRST_LONG)
                * (Long) persistence.query("PRAGMA page_size").firstValue(FIRST_LONG);
    }

    @Override
    public long getSequenceNumberCount() {
        // Counts live targets plus orphaned documents, each once.
        return (Long) persistence.query("SELECT (SELECT COUNT(*) FROM targets) + (SELECT COUNT(*) FROM (" + ORPHANS + "))")
                .firstValue(FIRST_LONG);
    }

    @Override
    public void forEachTarget(Consumer consumer) {
        persistence.query("SELECT target_id, last_listen_sequence_number FROM targets")
                .forEach(row -> consumer.accept(new TargetData(row.getInt(0), row.getLong(1))));
    }

    @Override
    public void forEachOrphanedDocumentSequenceNumber(Consumer consumer) {
        persistence.query(ORPHANS).forEach(row -> consumer.accept(row.getLong(1)));
    }

    @Override
    public int removeTargets(long upperBound, SparseArray activeTargetIds) {
        List<Integer> targetIds = new ArrayList<>();
        // Ids are collected before any delete runs, so no delete touches the targets table while
        // its query is still being read.
        persistence.query("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?").binding(upperBound)
                .forEach(row -> targetIds.add(row.getInt(0)));
        int removed = 0;
        for (int targetId : targetIds) {
            // Targets in activeTargetIds survive however old they are. With upperBound 10, targets
            // 1 at 5, 2 at 12 and 3 at 8, and target 3 active, only target 1 is removed and 1 is
            // returned.
            if (activeTargetIds.get(targetId) == null) {
                // Dropping these rows can leave documents held only by target 0, which then count
                // as orphans.
                persistence.execute("DELETE FROM target_documents WHERE target_id = ?", targetId);
                persistence.execute("DELETE FROM targets WHERE target_id = ?", targetId);
                removed++;
            }
        }
        return removed;
    }

    @Override
    public int removeOrphanedDocuments(long upperBound) {
        List<String> paths = new ArrayList<>();
        persistence.query(ORPHANS).forEach(row -> {
            if (row.getLong(1) <= upperBound) {
                paths.add(row.getString(0));
            }
        });
        for (String path : paths) {
            persistence.execute("DELETE FROM target_documents WHERE path = ?", path);
            documents.remove(new model.DocumentKey(path));
        }
        return paths.size();
    }
}
