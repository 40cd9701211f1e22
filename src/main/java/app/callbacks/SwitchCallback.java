/*
 * Bundles several unrelated callbacks into one class whose behavior is chosen by an integer kind
 * and two untyped payloads, first and second, which each branch casts to the types it needs. The
 * branches delete uploaded events or record dropped counts, build track-info lists for video and
 * text selection, hand completers to camera and image work, build subtitle extractors, run
 * Firestore local-store steps (LRU garbage collection, bundle and named-query lookups, batch
 * acknowledgement), unalias aggregation results, and turn player events into playback-metrics
 * reports. All three fields are final, so each call acts on the payloads and arguments it is
 * given.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Point;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import common.Value;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each method either switches on kind to pick a branch or ignores kind entirely; forwardTo,
 * onIterationFinished, createExtractorArray, createExtractors, bindTo and withOption never read
 * it. First and second are cast without checks. An instance built with a kind that does not match
 * its payload types therefore fails only later, with a ClassCastException inside whichever method
 * is called.
 */
public final class SwitchCallback implements concurrent.FutureResolver,
        mediautil.ListenerEvent, mediautil.IterationFinishedEvent, extractor.ExtractorsFactory,
        trackselection.TrackInfoFactory, synchronization.CriticalSection, deferred.DeferredHandler,
        Continuation, firestoreutil.Supplier {

    /**
     * Branch selector. It is only compared against the case labels in each method, and a value
     * matching no label falls through to that method's default branch. For example, kind 11 passed
     * to invoke takes the video-size branch.
     */
    public final int kind;
    /**
     * Primary payload. Its runtime type depends on kind and on the method called: an Uploader in
     * run, a SelectorParameters in createTrackWrappers, or a LocalStore in get.
     */
    public final Object first;
    /**
     * Secondary payload, cast per branch like first. In invoke's default branch it is the only
     * payload read.
     */
    public final Object second;

    /**
     * Stores the three values as given. Nothing is validated here, so a null or wrongly typed
     * payload fails only when a method dereferences or casts it.
     */
    public SwitchCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Ignores the provider argument and returns this instance, so binding never changes which
     * extractors are created.
     */
    @Override
    public final extractor.ExtractorsFactory bindTo(text.SubtitleParserProvider obj) {
        return this;
    }

    /**
     * Both branches do their work and return null. Kind 21 deletes stored events, and every other
     * kind records dropped-event counts.
     */
    @Override
    public final Object run() {
        switch (this.kind) {
            case 21: {
                final scheduling.Uploader uploader = (scheduling.Uploader) this.first;
                final Iterable events = (Iterable) this.second;

                final persistence.SQLiteEventStore store = uploader.eventStore;
                // The emptiness check skips building and executing a statement when there is
                // nothing to delete, so an empty iterable touches no table.
                if (events.iterator().hasNext()) {
                    // All ids go into one IN list built by toIdList and concatenated into the SQL
                    // text. The whole set is removed by a single statement execution rather than
                    // one per event.
                    final String deleteEvents = "DELETE FROM events WHERE _id in "
                            + persistence.SQLiteEventStore.toIdList(events);
                    store.getDb().compileStatement(deleteEvents).execute();
                }
                return null;
            }
            default: {
                final scheduling.Uploader uploader = (scheduling.Uploader) this.first;
                final Map droppedEvents = (Map) this.second;

                for (Map.Entry entry : (Set<Map.Entry>) droppedEvents.entrySet()) {
                    // Each value must be an Integer or the cast throws; it is widened to long for
                    // the DroppedEvent. Every entry gets the same drop reason and its own
                    // recordDropped call, so a map with three log sources produces three records.
                    long count = ((Integer) entry.getValue()).intValue();
                    transport.DropReason reason = transport.DropReason.INVALID_PAYLOD;
                    String logSource = (String) entry.getKey();
                    persistence.SQLiteEventStore metricsStore = uploader.metricsStore;
                    metricsStore.recordDropped(new analytics.DroppedEvent(logSource, count, reason));
                }
                return null;
            }
        }
    }

    /**
     * Builds one track-info wrapper per track in trackGroups, in track order. Kind 19 produces
     * video wrappers carrying a size-limit flag, and any other kind produces text wrappers
     * carrying a preferred language.
     */
    @Override
    public final collect.ImmutableSequence createTrackWrappers(int rendererIndex, media.TrackGroup trackGroups,
            int[] formatSupport) {
        switch (this.kind) {
            case 19: {
                final trackselection.SelectorParameters parameters =
                        (trackselection.SelectorParameters) this.first;
                final int[] rendererMixedMimeTypeAdaptationSupport = (int[]) this.second;

                // rendererIndex must be a valid index into the support array from second. The
                // value read here is shared by every video track built below.
                int mixedMimeTypeAdaptationSupport = rendererMixedMimeTypeAdaptationSupport[rendererIndex];
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight;
                int videoLimit;
                // The limit is searched for only when both viewport dimensions differ from
                // Integer.MAX_VALUE. viewportHeight is assigned inside the condition and is read
                // only on that path.
                if (viewportWidth != Integer.MAX_VALUE
                        && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE) {
                    // Smallest pixel count among the tracks that still fill the viewport.
                    videoLimit = Integer.MAX_VALUE;
                    for (int i = 0; i < trackGroups.length; i++) {
                        media.Format videoFormat = trackGroups.formats[i];
                        int videoWidth = videoFormat.width;
                        // Tracks whose width or height is zero or negative, including -1, are
                        // skipped and can never set the limit.
                        if (videoWidth > 0) {
                            int videoHeight = videoFormat.height;
                            if (videoHeight > 0) {
                                int maxHeight;
                                int maxWidth;
                                // When the viewport may rotate and the video's orientation differs
                                // from the viewport's, the box is rotated. Example: a 1080x1920
                                // viewport with a 1920x1080 video gives maxWidth 1920 and
                                // maxHeight 1080.
                                if (parameters.viewportOrientationMayChange
                                        && (videoWidth > videoHeight) != (viewportWidth > viewportHeight)) {
                                    maxHeight = viewportWidth;
                                    maxWidth = viewportHeight;
                                } else {
                                    maxWidth = viewportWidth;
                                    maxHeight = viewportHeight;
                                }
                                // Cross-multiplying compares aspect ratios without division.
                                // scaledWidth >= scaledHeight means the video is at least as wide,
                                // relative to its height, as the box, so the width is pinned to
                                // maxWidth and the height is derived; otherwise the height is
                                // pinned. Each derived value is rounded up as (a + b - 1) / b.
                                int scaledWidth = videoWidth * maxHeight;
                                int scaledHeight = videoHeight * maxWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    int fittedHeight = (scaledHeight + videoWidth - 1) / videoWidth;
                                    point = new Point(maxWidth, fittedHeight);
                                } else {
                                    // Example: a 640x480 video in a 1920x1080 box gives
                                    // scaledWidth 691200 and scaledHeight 921600, so this branch
                                    // runs. fittedWidth is (691200 + 479) / 480 = 1440, giving the
                                    // point 1440x1080.
                                    int fittedWidth = (scaledWidth + videoHeight - 1) / videoHeight;
                                    point = new Point(fittedWidth, maxHeight);
                                }
                                int formatWidth = videoFormat.width;
                                int pixelCount = formatWidth * videoHeight;
                                // A track counts only when both of its dimensions reach 98 percent
                                // of the fitted point, truncated to int. For a 1440x1080 point the
                                // thresholds are 1411 and 1058, so the 640x480 track above never
                                // sets the limit. Tracks larger than the chosen limit are flagged
                                // as exceeding it below.
                                if (formatWidth >= (int) (point.x * 0.98F) && videoHeight >= (int) (point.y * 0.98F)
                                        && pixelCount < videoLimit) {
                                    videoLimit = pixelCount;
                                }
                            }
                        }
                    }
                } else {
                    videoLimit = Integer.MAX_VALUE;
                }

                preconditions.CollectPreconditions.checkNonnegative(4, "initialCapacity");
                // The result array starts with room for four entries and grows only when another
                // track does not fit. The checkNonnegative call validates that fixed starting
                // capacity.
                Object[] trackSelections = new Object[4];
                int size = 0;
                for (int i = 0; i < trackGroups.length; i++) {
                    // With no limit, every track is within constraints. Otherwise the track's
                    // pixel count must be known (not -1) and at most the limit. Example: with a
                    // limit of 2073600 from a 1920x1080 track, a 3840x2160 track is flagged false
                    // and a 1280x720 track true.
                    int pixelCount = trackGroups.formats[i].getPixelCount();
                    boolean isWithinMaxConstraints =
                            videoLimit == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= videoLimit;
                    trackselection.VideoTrackInfo trackInfo = new trackselection.VideoTrackInfo(
                            rendererIndex,
                            trackGroups,
                            i,
                            parameters,
                            formatSupport[i],
                            mixedMimeTypeAdaptationSupport,
                            isWithinMaxConstraints);
                    int newSize = size + 1;
                    // When the array is full, it is copied into a larger one whose length
                    // CapacityAndTokenCall.o derives from the current length and the required
                    // size.
                    if (trackSelections.length < newSize) {
                        trackSelections = Arrays.copyOf(trackSelections,
                                androidx.fragment.app.CapacityAndTokenCall.o(trackSelections.length, newSize));
                    }
                    trackSelections[size] = trackInfo;
                    size = newSize;
                }
                // Only the first size slots of the backing array are passed on; spare slots left
                // by growth are excluded by the explicit size.
                return collect.ImmutableList.asImmutableList(size, trackSelections);
            }
            default: {
                final trackselection.SelectorParameters parameters =
                        (trackselection.SelectorParameters) this.first;
                final String preferredAudioLanguage = (String) this.second;

                preconditions.CollectPreconditions.checkNonnegative(4, "initialCapacity");
                Object[] trackSelections = new Object[4];
                int size = 0;
                // Text tracks are not filtered. Every track index gets a TextTrackInfo with its
                // own support value and the same preferred language taken from second, so
                // formatSupport must have an entry for each track.
                for (int i = 0; i < trackGroups.length; i++) {
                    trackselection.TextTrackInfo trackInfo = new trackselection.TextTrackInfo(
                            rendererIndex,
                            trackGroups,
                            i,
                            parameters,
                            formatSupport[i],
                            preferredAudioLanguage);
                    int newSize = size + 1;
                    if (trackSelections.length < newSize) {
                        trackSelections = Arrays.copyOf(trackSelections,
                                androidx.fragment.app.CapacityAndTokenCall.o(trackSelections.length, newSize));
                    }
                    trackSelections[size] = trackInfo;
                    size = newSize;
                }
                return collect.ImmutableList.asImmutableList(size, trackSelections);
            }
        }
    }

    /**
     * Each branch hands the completer to work that runs elsewhere or later, then returns a label
     * for that work. No branch completes the completer itself before returning.
     */
    @Override
    public final String getTaskName(concurrent.Completer completer) {
        switch (this.kind) {
            case 0: {
                final CapturePipeline pipeline = (CapturePipeline) this.first;
                final androidx.camera.core.impl.CameraRequestQueue requestQueue = (androidx.camera.core.impl.CameraRequestQueue) this.second;

                // The pipeline and completer travel together in a CaptureRunnable given to
                // requestQueue; the returned string only names the task.
                requestQueue.b(new CaptureRunnable(pipeline, completer));
                return "submitStillCapture";
            }
            case 2: {
                final camera.CameraX cameraX = (camera.CameraX) this.first;
                final Context context = (Context) this.second;

                final Executor executor = cameraX.cameraExecutor;
                // The start time is read on the calling thread before the runnable is queued. It
                // is passed in together with the same executor that runs the runnable.
                final long initializationStartTimeMs = SystemClock.elapsedRealtime();
                executor.execute(new cameraimpl.InitializeRunnable(cameraX, context, executor, completer,
                        initializationStartTimeMs, 1));
                return "CameraX initInternal";
            }
            case 3: {
                final camera.SurfaceRequest surfaceRequest = (camera.SurfaceRequest) this.first;
                final AtomicReference completerRef = (AtomicReference) this.second;

                // Publishing the completer through the shared reference is the whole effect of
                // this branch. The surface request contributes only its hash code, so different
                // requests usually get different labels.
                completerRef.set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
            }
            case 4: {
                // The executor comes from the processor's own first payload. The TaskRunnable
                // receives the processor, the request and the completer, and the request's hash
                // code appears in the label.
                final support.TripleCallback processor = (support.TripleCallback) this.first;
                final imaging.ImageRequest request = (imaging.ImageRequest) this.second;

                ((Executor) processor.first).execute(new TaskRunnable(processor, request, completer, 4));
                return "InternalImageProcessor#process " + request.hashCode();
            }
            default: {
                final lifecycle.ProcessCameraProvider provider = (lifecycle.ProcessCameraProvider) this.first;
                final camera.CameraX cameraX = (camera.CameraX) this.second;
                // Built under provider.lock. Initialization is chained to run after shutdownFuture, on
                // the direct executor.
                synchronized (provider.lock) {
                    futures.FutureChain chain = futures.FutureChain.from(provider.shutdownFuture)
                            .transformAsync(new com.google.firebase.firestore.SharedCallback(cameraX, 2),
                                    common.DirectExecutors.directExecutor());
                    // The completer is captured only by this TripleCallback, which the listener
                    // receives together with the chain. The completer's outcome is therefore tied
                    // to the chain built above rather than set here.
                    support.TripleCallback callback = new support.TripleCallback(provider, completer, cameraX, 11);
                    executors.DirectExecutor executor = common.DirectExecutors.directExecutor();
                    chain.addListener(new futures.CallbackListener(chain, callback), executor);
                    return "ProcessCameraProvider-initializeCameraX";
                }
            }
        }
    }

    /**
     * Delegates to first and then to second, in that order, ignoring kind. If the first handler
     * throws, the second is never reached.
     */
    @Override
    public final void forwardTo(deferred.DeferredProvider provider) {
        final deferred.DeferredHandler firstHandler = (deferred.DeferredHandler) this.first;
        final deferred.DeferredHandler secondHandler = (deferred.DeferredHandler) this.second;
        firstHandler.forwardTo(provider);
        secondHandler.forwardTo(provider);
    }

    /**
     * The flag is ignored and the same instance is returned, so this option has no effect on the
     * extractors built.
     */
    @Override
    public final extractor.ExtractorsFactory withOption(boolean withOption) {
        return this;
    }

    /**
     * The Uri and map are ignored. Each call returns a freshly built single-extractor array from
     * createExtractorArray.
     */
    @Override
    public final extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractorArray();
    }

    /**
     * Kind 25 runs an LRU garbage-collection pass, and kind 26 reports whether a cached bundle
     * with the same id is at least as new. Kind 27 looks up a named query, and any other kind
     * applies an acknowledged mutation batch and returns the affected documents.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 25: {
                final local.LocalStore localStore = (local.LocalStore) this.first;
                final local.LruGarbageCollector garbageCollector = (local.LruGarbageCollector) this.second;

                SparseArray lruRoots = localStore.queryDataByTarget;
                gc.GcParams params = garbageCollector.params;
                // -1 is the bound used when no sequence numbers are selected, and it is still
                // passed to both removal calls below.
                long upperBound = -1L;
                // A threshold of -1 disables collection entirely. The skipped path, the
                // below-threshold path and the full run each return a new GcResults built without
                // arguments, so the removal counts reach only the debug log.
                if (params.minBytesThreshold == -1L) {
                    firestoreutil.Logger.debug("LruGarbageCollector", "Garbage collection skipped; disabled");
                } else {
                    local.LruDelegate delegate = garbageCollector.delegate;
                    long cacheSizeBytes = delegate.getByteSize();
                    if (cacheSizeBytes >= params.minBytesThreshold) {
                        long beforeCountTime = System.currentTimeMillis();
                        // The count to collect is a percentage of the delegate's sequence-number
                        // count, truncated toward zero, then capped. Example: percentileToCollect
                        // 10 with 25000 sequence numbers gives 2500; with a maximum of 1000 the
                        // message is logged and 1000 is used. A count of 0 skips the buffer and
                        // leaves upperBound at -1.
                        int percentileOfTargets =
                                (int) (params.percentileToCollect / 100.0F * delegate.getSequenceNumberCount());
                        if (percentileOfTargets > params.maximumSequenceNumbersToCollect) {
                            firestoreutil.Logger.debug("LruGarbageCollector", "Capping sequence numbers to collect down "
                                    + "to the maximum of " + params.maximumSequenceNumbersToCollect + " from "
                                    + percentileOfTargets);
                            percentileOfTargets = params.maximumSequenceNumbersToCollect;
                        }
                        long countedTargetsTime = System.currentTimeMillis();
                        if (percentileOfTargets != 0) {
                            // The buffer is sized to the count above and is fed every target and
                            // then every orphaned document sequence number, through BufferConsumer
                            // modes 0 and 1. The head of its queue, read with peek, becomes the
                            // bound used by both removal steps.
                            local.RollingSequenceNumberBuffer buffer =
                                    new local.RollingSequenceNumberBuffer(percentileOfTargets);
                            delegate.forEachTarget(new local.BufferConsumer(buffer, 0));
                            delegate.forEachOrphanedDocumentSequenceNumber(new local.BufferConsumer(buffer, 1));
                            upperBound = buffer.queue.peek();
                        }
                        long foundUpperBoundTime = System.currentTimeMillis();
                        // Targets are removed first, with lruRoots passed alongside the bound, and
                        // orphaned documents second. A timestamp brackets each phase so the log
                        // can report its duration.
                        int numTargetsRemoved = delegate.removeTargets(upperBound, lruRoots);
                        long removedTargetsTime = System.currentTimeMillis();
                        int numDocumentsRemoved = delegate.removeOrphanedDocuments(upperBound);
                        long afterRemoveTimestamp = System.currentTimeMillis();
                        // The multi-line message is assembled only when debug logging is on, so
                        // the string work is skipped otherwise. Locale.ROOT keeps the number
                        // formatting independent of the device locale.
                        if (firestoreutil.Logger.isDebugEnabled()) {
                            StringBuilder builder = unnamed.Strings.newBuilder("LRU Garbage Collection:\n\tCounted targets in "
                                    + (countedTargetsTime - beforeCountTime) + "ms\n");
                            String message = builder.append(String.format(
                                    Locale.ROOT,
                                    "\tDetermined least recently used %d sequence numbers in %dms\n",
                                    Integer.valueOf(percentileOfTargets),
                                    Long.valueOf(foundUpperBoundTime - countedTargetsTime))
                            ).toString();
                            message = unnamed.Strings.newBuilder(message).append(String.format(
                                    Locale.ROOT, "\tRemoved %d targets in %dms\n",
                                    Integer.valueOf(numTargetsRemoved),
                                    Long.valueOf(removedTargetsTime - foundUpperBoundTime))
                            ).toString();
                            message = unnamed.Strings.newBuilder(message).append(String.format(
                                    Locale.ROOT, "\tRemoved %d documents in %dms\n",
                                    Integer.valueOf(numDocumentsRemoved),
                                    Long.valueOf(afterRemoveTimestamp - removedTargetsTime))
                            ).toString();
                            message = unnamed.Strings.newBuilder(message).append(String.format(
                                    Locale.ROOT, "Total Duration: %dms",
                                    Long.valueOf(afterRemoveTimestamp - beforeCountTime))
                            ).toString();
                            firestoreutil.Logger.debug("LruGarbageCollector", message);
                        }
                        return new local.GcResults();
                    }
                    // Reached when the cache is below the threshold. Example: 40 MB cached against
                    // a 100 MB threshold logs both sizes and collects nothing.
                    firestoreutil.Logger.debug(
                            "LruGarbageCollector",
                            "Garbage collection skipped; Cache size " +
                                    cacheSizeBytes +
                                    " is lower than threshold " +
                                    params.minBytesThreshold);
                }
                return new local.GcResults();
            }

            case 26: {
                final local.LocalStore localStore = (local.LocalStore) this.first;
                final bundle.BundleMetadata bundleMetadata = (bundle.BundleMetadata) this.second;

                // Returns Boolean true only when a bundle with this id is cached and its create
                // time is the same as or later than the incoming one. Example: cached at 100 with
                // incoming 100 gives true; incoming 150 gives false, and so does having no cached
                // entry.
                String bundleId = bundleMetadata.bundleId;
                support.BundleCacheImpl bundleCache = (support.BundleCacheImpl) localStore.bundleCache;
                bundle.BundleMetadata cached;
                // The cache's kind picks the storage. Kind 23 reads store as a Map keyed by bundle
                // id; any other value queries the bundles table through store as
                // SQLitePersistence, with the id bound to the single placeholder.
                switch (bundleCache.kind) {
                    case 23:
                        cached = (bundle.BundleMetadata) ((Map) bundleCache.store).get(bundleId);
                        break;
                    default: {
                        sqlite.Query query = ((local.SQLitePersistence) bundleCache.store)
                                .query("SELECT schema_version, create_time_seconds, create_time_nanos, total_documents,  total_bytes FROM bundles WHERE bundle_id = ?");
                        query.binding(bundleId);
                        cached = (bundle.BundleMetadata) query.firstValue(
                                new com.google.firebase.firestore.BundleMetadataRowMapper(bundleId, 1));
                        break;
                    }
                }
                return cached != null && cached.createTime.compareTo(bundleMetadata.createTime) >= 0;
            }

            case 27: {
                final local.LocalStore localStore = (local.LocalStore) this.first;
                final String queryName = (String) this.second;

                // Same storage split as the bundle lookup: kind 23 reads the namedQueries map, and
                // anything else queries named_queries by name. A name absent from the map yields
                // null, which is returned as is.
                support.BundleCacheImpl bundleCache = (support.BundleCacheImpl) localStore.bundleCache;
                bundle.NamedQuery namedQuery;
                switch (bundleCache.kind) {
                    case 23:
                        namedQuery = (bundle.NamedQuery) ((Map) bundleCache.namedQueries).get(queryName);
                        break;
                    default: {
                        sqlite.Query query = ((local.SQLitePersistence) bundleCache.store)
                                .query("SELECT read_time_seconds, read_time_nanos, bundled_query_proto FROM named_queries WHERE name = ?");
                        query.binding(queryName);
                        namedQuery = (bundle.NamedQuery) query.firstValue(
                                new com.google.firebase.firestore.NamedQueryRowMapper(2, bundleCache, queryName));
                        break;
                    }
                }
                return namedQuery;
            }

            // Applies an acknowledged batch. The queue records the acknowledgement with the stream
            // token, and remote documents are brought up to the write's versions. The batch and
            // its overlays are then removed, overlays are recomputed for keys with transform
            // results, and documents for the batch's keys are returned.
            default: {
                final local.LocalStore localStore = (local.LocalStore) this.first;
                final results.BatchResult batch = (results.BatchResult) this.second;

                mutation.MutationBatch mutationBatch = batch.batch;
                localStore.mutationQueue.acknowledgeBatch(mutationBatch, batch.streamToken);

                for (model.DocumentKey key : (HashSet<model.DocumentKey>) mutationBatch.getKeys()) {
                    local.RemoteDocumentCache cache = localStore.remoteDocuments;
                    // The cached document is dereferenced below without a null check, so cache.get
                    // must return a document for every key in the batch.
                    model.MutableDocument maybeDocument = cache.get(key);
                    model.SnapshotVersion mutationVersion =
                            (model.SnapshotVersion) batch.docVersions.get(key);

                    // Every key written by the batch must have a version in docVersions. The
                    // assertion fails before the comparison below could dereference a null
                    // version.
                    assertions.Assert.hardAssert("docVersions should contain every doc in the write.",
                            mutationVersion != null);
                    // Only documents older than the write are updated. Example: a cached document
                    // at version 5 with mutation version 7 gets the batch's mutations applied; at
                    // version 7 or later it is left untouched.
                    if (maybeDocument.version.compareTo(mutationVersion) < 0) {
                        List mutations = mutationBatch.mutations;
                        int mutationCount = mutations.size();
                        List mutationResults = batch.mutationResults;
                        // Results are paired with mutations by index, so the two lists must have
                        // the same length. A mismatch fails the assertion with both lengths in the
                        // message.
                        assertions.Assert.hardAssert(
                                "Mismatch between mutations length (%d) and results length (%d)",
                                mutationResults.size() == mutationCount,
                                mutationCount,
                                mutationResults.size());

                        for (int i = 0; i < mutationCount; i++) {
                            mutation.Mutation mutation = (mutation.Mutation) mutations.get(i);
                            // Every mutation in the batch that targets this document is applied in
                            // batch order, each with the result at the same index. Two writes to
                            // one key are therefore both applied, one after the other.
                            if (mutation.key.equals(maybeDocument.key)) {
                                mutation.applyToRemoteDocument(maybeDocument,
                                        (mutation.MutationResult) mutationResults.get(i));
                            }
                        }

                        // Documents that end up INVALID after the mutations are not written back.
                        // All others are stored at the batch's commit version.
                        if (!maybeDocument.type.equals(model.DocumentType.INVALID)) {
                            cache.add(maybeDocument, batch.commitVersion);
                        }
                    }
                }

                // The batch leaves the queue only after its effects are in the remote cache. Its
                // overlays are dropped before the recalculation below recomputes overlays for keys
                // with transform results.
                localStore.mutationQueue.removeMutationBatch(mutationBatch);
                localStore.mutationQueue.performConsistencyCheck();
                localStore.documentOverlayCache.removeOverlaysForBatchId(batch.batch.batchId);

                local.LocalDocumentsView localDocuments = localStore.localDocuments;
                HashSet keysWithTransformResults = new HashSet<>();

                // Keys of mutations whose results carry transform results.
                for (int i = 0; i < batch.mutationResults.size(); i++) {
                    // Index i again pairs a result with the mutation at the same position. A key
                    // is collected only when its result has a non-empty transformResults list.
                    if (!((mutation.MutationResult) batch.mutationResults.get(i)).transformResults.isEmpty()) {
                        keysWithTransformResults.add(
                                ((mutation.Mutation) batch.batch.mutations.get(i)).key);
                    }
                }

                // Overlays are recalculated only for the collected keys, from remote documents
                // that already include the writes applied above. If no result had transforms, the
                // set is empty.
                localDocuments.recalculateAndSaveOverlays(localDocuments.remoteDocumentCache.getAll(keysWithTransformResults));
                // Returns documents for every key in the batch, not only for those updated above.
                return localStore.localDocuments.getDocuments(mutationBatch.getKeys());
            }
        }
    }

    /**
     * Turns one iteration's event flags into playback-metrics reports. Event times are collected
     * per flag and sessions are updated. The method then reports, in order, the DRM type, audio
     * underruns, a pending player error, track format changes, the network type and the playback
     * state. Sessions are finished last when flag 1028 is set, and one realtimeMs value is shared
     * by every timed report.
     */
    @Override
    public final void onIterationFinished(Object listener, media.FlagSet eventFlags) {
        final analytics.AnalyticsCollector collector = (analytics.AnalyticsCollector) this.first;
        final media.Player player = (media.Player) this.second;
        analytics.AnalyticsListener analyticsListener = (analytics.AnalyticsListener) listener;

        SparseArray eventTimes = collector.eventTimes;
        // Every flag in the set must already have an EventTime stored in the collector. A missing
        // one throws from requireNonNull before any report is made.
        SparseArray eventTimesByFlag = new SparseArray<>(eventFlags.size());
        for (int i = 0; i < eventFlags.size(); i++) {
            int eventFlag = eventFlags.get(i);
            analytics.EventTime eventTime = (analytics.EventTime) eventTimes.get(eventFlag);
            Objects.requireNonNull(eventTime);
            eventTimesByFlag.append(eventFlag, eventTime);
        }
        analytics.MediaMetricsListener mediaMetrics = (analytics.MediaMetricsListener) analyticsListener;
        // With no flags the method returns here, after the copy loop has done nothing, so no
        // metrics are touched.
        if (eventFlags.size() == 0) {
            return;
        }
        for (int i = 0; i < eventFlags.size(); i++) {
            int eventFlag = eventFlags.get(i);
            analytics.EventTime eventTime = (analytics.EventTime) eventTimesByFlag.get(eventFlag);
            Objects.requireNonNull(eventTime);
            // Flag 0 re-resolves sessions against the event's timeline while holding the session
            // manager's lock. Flag 11 updates sessions with the listener's discontinuity reason,
            // and every other flag performs a plain update at its event time.
            if (eventFlag == 0) {
                analytics.PlaybackSessionManager sessionManager = mediaMetrics.sessionManager;
                synchronized (sessionManager) {
                    Objects.requireNonNull(sessionManager.listener);
                    media.Timeline previousTimeline = sessionManager.currentTimeline;
                    sessionManager.currentTimeline = eventTime.timeline;
                    // A session survives only if it resolves to the new timeline and is not
                    // finished at this event time. Removal goes through the iterator, so the map
                    // can change while it is walked. A removed session that was created reports
                    // onSessionFinished, and the current session is cleared first if it is the one
                    // removed.
                    Iterator iterator = sessionManager.sessions.values().iterator();
                    while (iterator.hasNext()) {
                        analytics.SessionDescriptor session = (analytics.SessionDescriptor) iterator.next();
                        if (session.tryResolvingToNewTimeline(previousTimeline, sessionManager.currentTimeline)
                                && !session.isFinishedAtEventTime(eventTime)) {
                            continue;
                        }
                        iterator.remove();
                        if (session.isCreated) {
                            if (session.sessionId.equals(sessionManager.currentSessionId)) {
                                sessionManager.clearCurrentSession(session);
                            }
                            analytics.SessionListener sessionListener = sessionManager.listener;
                            String sessionId = session.sessionId;
                            ((analytics.MediaMetricsListener) sessionListener).onSessionFinished(eventTime, sessionId);
                        }
                    }
                    // The current session is updated only after stale sessions have been removed
                    // from the map.
                    sessionManager.updateCurrentSession(eventTime);
                }
            } else if (eventFlag == 11) {
                mediaMetrics.sessionManager.updateSessionsWithDiscontinuity(eventTime, mediaMetrics.discontinuityReason);
            } else {
                mediaMetrics.sessionManager.updateSessions(eventTime);
            }
        }

        long realtimeMs = SystemClock.elapsedRealtime();
        // Flag 0 also refreshes the metrics builder from the event's timeline and media period,
        // but only when a builder exists.
        if (eventFlags.flags.get(0)) {
            analytics.EventTime eventTime = (analytics.EventTime) eventTimesByFlag.get(0);
            Objects.requireNonNull(eventTime);
            if (mediaMetrics.metricsBuilder != null) {
                mediaMetrics.maybeUpdateMetricsBuilderValues(eventTime.timeline, eventTime.mediaPeriodId);
            }
        }

        // Report the DRM type of the first selected track that carries DRM data.
        if (eventFlags.flags.get(2) && mediaMetrics.metricsBuilder != null) {
            // Runs only for flag 2 when a metrics builder exists. The player is cast to
            // ExoPlayerImpl, and its application-thread check runs before its track state is read.
            exoplayer.ExoPlayerImpl exoPlayer = (exoplayer.ExoPlayerImpl) player;
            exoPlayer.verifyApplicationThread();
            collect.UnmodifiableListIterator groups =
                    exoPlayer.playbackInfo.trackSelectorResult.tracks.groups.listIterator(0);
            media.DrmInitData drmInitData;
            // Groups are walked in order, and within each group the selected tracks in index
            // order. The labelled break leaves both loops at the first format with DRM data; if
            // none has any, drmInitData stays null.
            search:
            while (true) {
                if (!groups.hasNext()) {
                    drmInitData = null;
                    break;
                }
                media.TrackGroupInfo group = (media.TrackGroupInfo) groups.next();
                for (int i = 0; i < group.length; i++) {
                    if (group.trackSelected[i]) {
                        drmInitData = group.mediaTrackGroup.formats[i].drmInitData;
                        if (drmInitData != null) {
                            break search;
                        }
                    }
                }
            }
            if (drmInitData != null) {
                PlaybackMetrics.Builder metricsBuilder = (PlaybackMetrics.Builder) mediaMetrics.metricsBuilder;
                int i = 0;
                // The first scheme whose UUID is Widevine, PlayReady or ClearKey decides the type;
                // other UUIDs are skipped. For example, schemes [unknown, PlayReady] give
                // DRM_TYPE_PLAY_READY. If no scheme matches, the type is DRM_TYPE_OTHER.
                while (true) {
                    int drmType;
                    if (i < drmInitData.schemeDataCount) {
                        UUID uuid = drmInitData.schemeDatas[i].uuid;
                        if (uuid.equals(media.MediaConstants.WIDEVINE_UUID)) {
                            drmType = PlaybackMetrics.DRM_TYPE_WIDEVINE_L1;
                        } else if (uuid.equals(media.MediaConstants.PLAYREADY_UUID)) {
                            drmType = PlaybackMetrics.DRM_TYPE_PLAY_READY;
                        } else {
                            if (!uuid.equals(media.MediaConstants.CLEARKEY_UUID)) {
                                i++;
                                continue;
                            }
                            drmType = PlaybackMetrics.DRM_TYPE_CLEARKEY;
                        }
                    } else {
                        drmType = PlaybackMetrics.DRM_TYPE_OTHER;
                    }
                    analytics.MetricsCompat.setDrmType(metricsBuilder, drmType);
                    break;
                }
            }
        }

        // The counter rises by one per iteration in which flag 1011 is set.
        if (eventFlags.flags.get(1011)) {
            mediaMetrics.audioUnderruns++;
        }

        // A stored player error is mapped to an error code and sub-code, reported once, and then
        // cleared. The branches below are checked in order, and the first match decides the code.
        media.PlaybackException playerError = mediaMetrics.pendingPlayerError;
        if (playerError != null) {
            boolean isManifestError = mediaMetrics.ioErrorType == 4;
            int errorCode = playerError.errorCode;
            media.ErrorInfo errorInfo;
            // Error code 1001 is mapped before the cause is examined, so such errors are reported
            // as remote errors even when their cause is null.
            if (errorCode == 1001) {
                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_PLAYER_REMOTE, 0, 0);
            } else {
                int rendererFormatSupport;
                boolean isRendererError;
                if (playerError instanceof exoplayer.ExoPlaybackException) {
                    exoplayer.ExoPlaybackException exoError = (exoplayer.ExoPlaybackException) playerError;
                    // Only an ExoPlaybackException of type 1 counts as a renderer error and
                    // supplies a format-support value. Every other error gets 0 and false; because
                    // the flag is false, that 0 never matches the renderer checks below.
                    isRendererError = exoError.type == 1;
                    rendererFormatSupport = exoError.rendererFormatSupport;
                } else {
                    rendererFormatSupport = 0;
                    isRendererError = false;
                }
                // Outside the 1001 case, the error must have a cause; a null cause throws from
                // requireNonNull instead of producing a report.
                Throwable cause = playerError.getCause();
                Objects.requireNonNull(cause);
                // Order matters here. InvalidResponseCodeException is tested first and keeps its
                // response code as the sub-code. Content-type and parser failures map to a malformed
                // manifest or container, depending on whether the last IO error type was 4.
                if (cause instanceof IOException) {
                    if (cause instanceof datasource.InvalidResponseCodeException) {
                        datasource.InvalidResponseCodeException responseError =
                                (datasource.InvalidResponseCodeException) cause;
                        errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_BAD_HTTP_STATUS, responseError.responseCode, 0);
                    } else if (!(cause instanceof datasource.InvalidContentTypeException)
                            && !(cause instanceof media.ParserException)) {
                        // IO causes that are neither HTTP nor UDP data-source errors are mapped
                        // without consulting the network. Error code 1002 is checked first, then
                        // DRM session errors by their inner cause, then missing files; anything
                        // else is ERROR_IO_OTHER.
                        boolean isHttpException = cause instanceof datasource.HttpDataSourceException;
                        if (!isHttpException && !(cause instanceof datasource.UdpDataSourceException)) {
                            if (errorCode == 1002) {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_PLAYER_BEHIND_LIVE_WINDOW, 0, 0);
                            } else if (cause instanceof drm.DrmSessionException) {
                                Throwable drmCause = cause.getCause();
                                // A DrmSessionException must carry an inner cause here; a null one
                                // throws from requireNonNull.
                                Objects.requireNonNull(drmCause);
                                int sdkInt = mediautil.MediaUtil.SDK_INT;
                                // Each platform exception class is tested only at an SDK level
                                // that has it: 21 for MediaDrmStateException and 23 for
                                // MediaDrmResetException. The state exception's diagnostic string
                                // supplies the sub-code, and the DRM error code is derived from
                                // that sub-code.
                                if (sdkInt >= 21 && drmCause instanceof MediaDrm.MediaDrmStateException) {
                                    int subErrorCode = mediautil.MediaUtil.getErrorCodeFromDiagnostics(
                                            ((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                    int drmErrorCode = analytics.MediaMetricsListener.getDrmErrorCode(subErrorCode);
                                    errorInfo = new media.ErrorInfo(drmErrorCode, subErrorCode, 0);
                                } else if (sdkInt >= 23 && drmCause instanceof MediaDrmResetException) {
                                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DRM_SYSTEM_ERROR, 0, 0);
                                } else if (drmCause instanceof NotProvisionedException) {
                                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DRM_PROVISIONING_FAILED, 0, 0);
                                } else if (drmCause instanceof DeniedByServerException) {
                                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DRM_DEVICE_REVOKED, 0, 0);
                                } else if (drmCause instanceof drm.KeysExpiredException) {
                                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DRM_SCHEME_UNSUPPORTED, 0, 0);
                                } else {
                                    int drmErrorCode = drmCause instanceof drm.SchemeDataException
                                            ? PlaybackErrorEvent.ERROR_DRM_CONTENT_ERROR : PlaybackErrorEvent.ERROR_DRM_OTHER;
                                    errorInfo = new media.ErrorInfo(drmErrorCode, 0, 0);
                                }
                            } else if (cause instanceof datasource.FileDataSourceException
                                    && cause.getCause() instanceof FileNotFoundException) {
                                Throwable fileCause = cause.getCause();
                                Objects.requireNonNull(fileCause);
                                Throwable errnoCause = fileCause.getCause();
                                // A missing file caused by EACCES maps to ERROR_IO_NO_PERMISSION;
                                // any other missing file maps to ERROR_IO_FILE_NOT_FOUND. The
                                // errno check needs API 21.
                                errorInfo = mediautil.MediaUtil.SDK_INT >= 21 && errnoCause instanceof ErrnoException
                                        && ((ErrnoException) errnoCause).errno == OsConstants.EACCES
                                        ? new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_NO_PERMISSION, 0, 0)
                                        : new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_FILE_NOT_FOUND, 0, 0);
                            } else {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_OTHER, 0, 0);
                            }
                        } else if (mediautil.NetworkTypeObserver.getInstance(mediaMetrics.context).getNetworkType() == 1) {
                            // HTTP and UDP errors land here whenever the observer currently
                            // reports type 1, before their cause is inspected. The same type 1 is
                            // reported as NETWORK_TYPE_OFFLINE further down.
                            errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_NETWORK_UNAVAILABLE, 0, 0);
                        } else {
                            // Otherwise the inner cause decides. An unknown host gives a DNS
                            // failure and a socket timeout gives a connection timeout. An
                            // HttpDataSourceException of type 1 gives a failed connection, and
                            // everything else, including any UDP error, gives a closed connection.
                            Throwable networkCause = cause.getCause();
                            if (networkCause instanceof UnknownHostException) {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_DNS_FAILED, 0, 0);
                            } else if (networkCause instanceof SocketTimeoutException) {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_CONNECTION_TIMEOUT, 0, 0);
                            } else if (isHttpException && ((datasource.HttpDataSourceException) cause).type == 1) {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_NETWORK_CONNECTION_FAILED, 0, 0);
                            } else {
                                errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_IO_CONNECTION_CLOSED, 0, 0);
                            }
                        }
                    } else {
                        errorInfo = new media.ErrorInfo(isManifestError ? PlaybackErrorEvent.ERROR_PARSING_MANIFEST_MALFORMED
                                : PlaybackErrorEvent.ERROR_PARSING_CONTAINER_MALFORMED, 0, 0);
                    }
                } else if (isRendererError && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
                    // Renderer errors are classified by format support: 0 or 1 means an
                    // unsupported format, 3 exceeds capabilities, and 2 is an unsupported DRM
                    // scheme. Any other value, or a non-renderer error, moves on to the cause
                    // checks that follow.
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DECODING_FORMAT_UNSUPPORTED, 0, 0);
                } else if (isRendererError && rendererFormatSupport == 3) {
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DECODING_FORMAT_EXCEEDS_CAPABILITIES, 0, 0);
                } else if (isRendererError && rendererFormatSupport == 2) {
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DRM_SCHEME_UNSUPPORTED, 0, 0);
                } else if (cause instanceof mediacodec.DecoderInitializationException) {
                    // Decoder and audio failures carry their own numbers into the sub-code: the
                    // diagnostic string's code, the decoder's errorCode, the audio track state or
                    // the write errorCode. An OutOfMemoryError counts as a decoding failure with
                    // sub-code 0.
                    int subErrorCode = mediautil.MediaUtil.getErrorCodeFromDiagnostics(
                            ((mediacodec.DecoderInitializationException) cause).diagnosticInfo);
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DECODER_INIT_FAILED, subErrorCode, 0);
                } else if (cause instanceof mediacodec.CodecDecoderException) {
                    mediacodec.CodecDecoderException decoderError = (mediacodec.CodecDecoderException) cause;
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DECODING_FAILED, decoderError.errorCode, 0);
                } else if (cause instanceof OutOfMemoryError) {
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_DECODING_FAILED, 0, 0);
                } else if (cause instanceof audio.InitializationException) {
                    audio.InitializationException initError = (audio.InitializationException) cause;
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_AUDIO_TRACK_INIT_FAILED, initError.audioTrackState, 0);
                } else if (cause instanceof audio.WriteException) {
                    audio.WriteException writeError = (audio.WriteException) cause;
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_AUDIO_TRACK_WRITE_FAILED, writeError.errorCode, 0);
                } else if (cause instanceof MediaCodec.CryptoException) {
                    // Crypto errors use the platform error code both as the sub-code and as the
                    // input from which the DRM error code is derived.
                    int cryptoErrorCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                    int drmErrorCode = analytics.MediaMetricsListener.getDrmErrorCode(cryptoErrorCode);
                    errorInfo = new media.ErrorInfo(drmErrorCode, cryptoErrorCode, 0);
                } else {
                    errorInfo = new media.ErrorInfo(PlaybackErrorEvent.ERROR_PLAYER_OTHER, 0, 0);
                }
            }
            // The time is measured from the listener's start time using the realtime value read
            // above. Clearing pendingPlayerError afterwards keeps the same error from being
            // reported again on the next iteration.
            PlaybackErrorEvent event = mediametrics.MetricsBuilders.newPlaybackErrorEventBuilder()
                    .setTimeSinceCreatedMillis(realtimeMs - mediaMetrics.startTimeMs)
                    .setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode)
                    .setException(playerError).build();
            mediaMetrics.playbackSession.reportPlaybackErrorEvent(event);
            mediaMetrics.reportedEventsForCurrentSession = true;
            mediaMetrics.pendingPlayerError = null;
        }

        // Clear formats of track types that are no longer selected.
        if (eventFlags.flags.get(2)) {
            // Runs only for flag 2. When no video, audio or text track is selected at all, the
            // recorded formats are kept. Otherwise, each type that is no longer selected and still
            // has a recorded format is reported as changed to null.
            exoplayer.ExoPlayerImpl exoPlayer = (exoplayer.ExoPlayerImpl) player;
            exoPlayer.verifyApplicationThread();
            media.Tracks tracks = exoPlayer.playbackInfo.trackSelectorResult.tracks;
            boolean isVideoSelected = tracks.isTypeSelected(2);
            boolean isAudioSelected = tracks.isTypeSelected(1);
            boolean isTextSelected = tracks.isTypeSelected(3);
            if (isVideoSelected || isAudioSelected || isTextSelected) {
                if (!isVideoSelected && !mediautil.MediaUtil.areEqual(mediaMetrics.currentVideoFormat, null)) {
                    int reason = mediaMetrics.currentVideoFormat == null ? 1 : 0;
                    mediaMetrics.currentVideoFormat = null;
                    mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_VIDEO, realtimeMs, null, reason);
                }
                if (!isAudioSelected && !mediautil.MediaUtil.areEqual(mediaMetrics.currentAudioFormat, null)) {
                    int reason = mediaMetrics.currentAudioFormat == null ? 1 : 0;
                    mediaMetrics.currentAudioFormat = null;
                    mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_AUDIO, realtimeMs, null, reason);
                }
                if (!isTextSelected && !mediautil.MediaUtil.areEqual(mediaMetrics.currentTextFormat, null)) {
                    int reason = mediaMetrics.currentTextFormat == null ? 1 : 0;
                    mediaMetrics.currentTextFormat = null;
                    mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_TEXT, realtimeMs, null, reason);
                }
            }
        }

        // A pending video format is reported only once its height is known. While the height is -1
        // it stays pending, and invoke may replace it with a sized copy. When no format was
        // current and the reason is 0, reason 1 is reported instead, so a first video format with
        // reason 0 is sent with reason 1.
        if (mediaMetrics.canReportPendingUpdate(mediaMetrics.pendingVideoFormat)) {
            FormatUpdate pendingVideo = mediaMetrics.pendingVideoFormat;
            media.Format format = (media.Format) pendingVideo.value;
            if (format.height != -1) {
                int reason = pendingVideo.reason;
                if (!mediautil.MediaUtil.areEqual(mediaMetrics.currentVideoFormat, format)) {
                    int trackChangeReason = mediaMetrics.currentVideoFormat == null && reason == 0 ? 1 : reason;
                    mediaMetrics.currentVideoFormat = format;
                    mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_VIDEO, realtimeMs, format, trackChangeReason);
                }
                mediaMetrics.pendingVideoFormat = null;
            }
        }
        // Audio and text updates follow the video rule without the height check. A pending format
        // equal to the current one is cleared without a report.
        if (mediaMetrics.canReportPendingUpdate(mediaMetrics.pendingAudioFormat)) {
            FormatUpdate pendingAudio = mediaMetrics.pendingAudioFormat;
            media.Format format = (media.Format) pendingAudio.value;
            int reason = pendingAudio.reason;
            if (!mediautil.MediaUtil.areEqual(mediaMetrics.currentAudioFormat, format)) {
                int trackChangeReason = mediaMetrics.currentAudioFormat == null && reason == 0 ? 1 : reason;
                mediaMetrics.currentAudioFormat = format;
                mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_AUDIO, realtimeMs, format, trackChangeReason);
            }
            mediaMetrics.pendingAudioFormat = null;
        }
        if (mediaMetrics.canReportPendingUpdate(mediaMetrics.pendingTextFormat)) {
            FormatUpdate pendingText = mediaMetrics.pendingTextFormat;
            media.Format format = (media.Format) pendingText.value;
            int reason = pendingText.reason;
            if (!mediautil.MediaUtil.areEqual(mediaMetrics.currentTextFormat, format)) {
                int trackChangeReason = mediaMetrics.currentTextFormat == null && reason == 0 ? 1 : reason;
                mediaMetrics.currentTextFormat = format;
                mediaMetrics.reportTrackChangeEvent(TrackChangeEvent.TRACK_TYPE_TEXT, realtimeMs, format, trackChangeReason);
            }
            mediaMetrics.pendingTextFormat = null;
        }

        int networkType;
        switch (mediautil.NetworkTypeObserver.getInstance(mediaMetrics.context).getNetworkType()) {
            case 0:
                networkType = NetworkEvent.NETWORK_TYPE_UNKNOWN;
                break;
            case 1:
                networkType = NetworkEvent.NETWORK_TYPE_OFFLINE;
                break;
            case 2:
                networkType = NetworkEvent.NETWORK_TYPE_WIFI;
                break;
            case 3:
                networkType = NetworkEvent.NETWORK_TYPE_2G;
                break;
            case 4:
                networkType = NetworkEvent.NETWORK_TYPE_3G;
                break;
            case 5:
                networkType = NetworkEvent.NETWORK_TYPE_4G;
                break;
            case 7:
                networkType = NetworkEvent.NETWORK_TYPE_ETHERNET;
                break;
            case 9:
                networkType = NetworkEvent.NETWORK_TYPE_5G_SA;
                break;
            case 10:
                networkType = NetworkEvent.NETWORK_TYPE_5G_NSA;
                break;
            default:
                networkType = NetworkEvent.NETWORK_TYPE_OTHER;
                break;
        }
        // Observer types are remapped before reporting; for example, 4 is reported as
        // NETWORK_TYPE_3G, and unlisted types as NETWORK_TYPE_OTHER. An event is sent only when
        // the mapped type changes.
        if (networkType != mediaMetrics.currentNetworkType) {
            // The new type is stored before the event is sent, so the next iteration compares
            // against it.
            mediaMetrics.currentNetworkType = networkType;
            NetworkEvent event = analytics.MetricsCompat.newNetworkEventBuilder().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(realtimeMs - mediaMetrics.startTimeMs)
                    .build();
            mediaMetrics.playbackSession.reportNetworkEvent(event);
        }

        // Seeking is cleared whenever the player is not in state 2. The fatal-error flag is
        // cleared when the player has no error and set only when an error exists and flag 10
        // arrives in this iteration, so an existing error without flag 10 leaves the flag
        // unchanged.
        exoplayer.ExoPlayerImpl exoPlayer = (exoplayer.ExoPlayerImpl) player;
        if (exoPlayer.getPlaybackState() != 2) {
            mediaMetrics.isSeeking = false;
        }
        exoPlayer.verifyApplicationThread();
        if (exoPlayer.playbackInfo.playbackError == null) {
            mediaMetrics.hasFatalError = false;
        } else {
            SparseBooleanArray flags = eventFlags.flags;
            if (flags.get(10)) {
                mediaMetrics.hasFatalError = true;
            }
        }
        // Precedence runs from seeking to a fatal error to the ended state 4. Only after those do
        // states 2 and 3 choose among the buffering and playing variants, based on play-when-ready
        // and the suppression reason.
        int playbackState = exoPlayer.getPlaybackState();
        int state;
        if (mediaMetrics.isSeeking) {
            state = PlaybackStateEvent.STATE_SEEKING;
        } else if (mediaMetrics.hasFatalError) {
            state = PlaybackStateEvent.STATE_FAILED;
        } else if (playbackState == 4) {
            state = PlaybackStateEvent.STATE_ENDED;
        } else {
            state = PlaybackStateEvent.STATE_STOPPED;
            if (playbackState == 2) {
                int currentState = mediaMetrics.currentPlaybackState;
                // Buffering right after not started, joining or stopped is reported as joining.
                // Later buffering is split by play-when-ready and by suppression.
                if (currentState == PlaybackStateEvent.STATE_NOT_STARTED
                        || currentState == PlaybackStateEvent.STATE_JOINING_FOREGROUND
                        || currentState == PlaybackStateEvent.STATE_STOPPED) {
                    state = PlaybackStateEvent.STATE_JOINING_FOREGROUND;
                } else if (!exoPlayer.getPlayWhenReady()) {
                    state = PlaybackStateEvent.STATE_PAUSED_BUFFERING;
                } else {
                    exoPlayer.verifyApplicationThread();
                    if (exoPlayer.playbackInfo.playbackSuppressionReason == 0) {
                        state = PlaybackStateEvent.STATE_BUFFERING;
                    } else {
                        state = PlaybackStateEvent.STATE_SUPPRESSED_BUFFERING;
                    }
                }
            } else {
                // For idle (1) reached from any state other than not started, the state becomes
                // stopped. Any other unmatched playback state, or idle from not started, keeps the
                // current state.
                if (playbackState != 3) {
                    if (playbackState != 1 || mediaMetrics.currentPlaybackState == PlaybackStateEvent.STATE_NOT_STARTED) {
                        state = mediaMetrics.currentPlaybackState;
                    }
                } else if (!exoPlayer.getPlayWhenReady()) {
                    state = PlaybackStateEvent.STATE_PAUSED;
                } else {
                    exoPlayer.verifyApplicationThread();
                    if (exoPlayer.playbackInfo.playbackSuppressionReason != 0) {
                        state = PlaybackStateEvent.STATE_SUPPRESSED;
                    } else {
                        state = PlaybackStateEvent.STATE_PLAYING;
                    }
                }
            }
        }
        // A state event is sent only when the computed state differs from the last one reported.
        // Sending it also marks the session as having reported events.
        if (mediaMetrics.currentPlaybackState != state) {
            mediaMetrics.currentPlaybackState = state;
            mediaMetrics.reportedEventsForCurrentSession = true;
            PlaybackStateEvent event = analytics.MetricsCompat.newPlaybackStateEventBuilder()
                    .setState(mediaMetrics.currentPlaybackState)
                    .setTimeSinceCreatedMillis(realtimeMs - mediaMetrics.startTimeMs)
                    .build();
            mediaMetrics.playbackSession.reportPlaybackStateEvent(event);
        }

        // Sessions are finished last, after every other report for this iteration has been made
        // with the same event times.
        if (eventFlags.flags.get(1028)) {
            analytics.PlaybackSessionManager sessionManager = mediaMetrics.sessionManager;
            analytics.EventTime eventTime = (analytics.EventTime) eventTimesByFlag.get(1028);
            Objects.requireNonNull(eventTime);
            sessionManager.finishAllSessions(eventTime);
        }
    }

    /**
     * Always returns a one-element array. If the factory's subtitle parser factory supports the
     * format, the extractor wraps a parser created for that format; otherwise an extractor for
     * unsupported subtitles is used.
     */
    public final extractor.Extractor[] createExtractorArray() {
        final mediasource.MediaSourceFactory factory = (mediasource.MediaSourceFactory) this.first;
        final media.Format format = (media.Format) this.second;
        return new extractor.Extractor[] {
                ((subtitle.SubtitleParserFactory) factory.subtitleParserFactory).supportsFormat(format)
                        ? new text.SubtitleExtractor(
                        ((subtitle.SubtitleParserFactory) factory.subtitleParserFactory).create(format), format)
                        : new mediasource.UnsupportedSubtitleExtractor(format),
        };
    }

    /**
     * Kinds 6 through 10 and 12 through 16 do nothing. Every other kind, 11 included, treats
     * second as a VideoSize and the listener as a MediaMetricsListener.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return;
            default: {
                final media.VideoSize videoSize = (media.VideoSize) this.second;
                final analytics.MediaMetricsListener mediaMetrics =
                        (analytics.MediaMetricsListener) listener;
                final FormatUpdate pending = mediaMetrics.pendingVideoFormat;
                // Nothing happens when no video format is pending or when its height is already
                // known.
                if (pending != null) {
                    media.Format format = (media.Format) pending.value;
                    // Fill in the video size once it is known.
                    if (format.height == -1) {
                        // Example: a pending format with height -1 and a 1920x1080 video size
                        // becomes a copy with width 1920 and height 1080. The copy replaces the
                        // pending update and keeps its reason and session id.
                        media.FormatBuilder builder = new media.FormatBuilder(format);
                        builder.width = videoSize.width;
                        builder.height = videoSize.height;
                        media.Format sizedFormat = new media.Format(builder);
                        mediaMetrics.pendingVideoFormat = new FormatUpdate(sizedFormat, pending.reason,
                                pending.sessionId, 2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 24 settles a completion source from the task and returns null. Any other kind turns an
     * aggregation response into a map keyed by the caller's field names, or rethrows the task's
     * failure.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 24: {
                final com.google.firebase.firestore.AggregateQuery query = (com.google.firebase.firestore.AggregateQuery) this.first;
                final TaskCompletionSource result = (TaskCompletionSource) this.second;
                // Success and failure both settle the completion source, so its task finishes
                // either way; the returned null is not the result.
                if (task.isSuccessful()) {
                    result.setResult(new com.google.firebase.firestore.AggregateQuerySnapshot(query, (Map) task.getResult()));
                } else {
                    result.setException(task.getException());
                }
                return null;
            }
            default: {
                final remote.Datastore datastore = (remote.Datastore) this.first;
                final HashMap aliasMap = (HashMap) this.second;
                // An UNAUTHENTICATED failure invalidates both the auth token and the app-check
                // token before the exception is rethrown. Any other failure is rethrown unchanged.
                if (!task.isSuccessful()) {
                    if (task.getException() instanceof com.google.firebase.firestore.FirebaseFirestoreException
                            && ((com.google.firebase.firestore.FirebaseFirestoreException) task.getException()).code
                            == com.google.firebase.firestore.FirestoreErrorCode.UNAUTHENTICATED) {
                        remote.CallProvider callProvider = datastore.callProvider;
                        callProvider.authProvider.invalidateToken();
                        callProvider.appCheckProvider.invalidateToken();
                    }
                    throw task.getException();
                }
                final HashMap unaliasedMap = new HashMap<>();
                // Each alias in the response is translated back through aliasMap; an alias
                // missing from it fails the hard assert.
                for (Map.Entry entry : (Set<Map.Entry>) ((common.AggregationResponse) task.getResult())
                        .getResult().getAggregateFieldsMap().entrySet()) {
                    assertions.Assert.hardAssert("%s not present in aliasMap",
                            aliasMap.containsKey(entry.getKey()), entry.getKey());
                    // Example: with aliasMap mapping "a1" to "total", a response field "a1" is
                    // stored under "total" with its Value unchanged.
                    unaliasedMap.put((String) aliasMap.get(entry.getKey()), (Value) entry.getValue());
                }
                return unaliasedMap;
            }
        }
    }
}
