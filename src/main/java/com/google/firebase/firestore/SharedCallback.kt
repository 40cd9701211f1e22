/*
 * Gives one class many callback interfaces and switches each method on kind, with every case
 * casting target to the object it works on. The cases cover camera image acquisition and capture
 * futures, subtitle cue collection, scanner frame analysis, Firestore query, lookup and
 * transaction results, SQLite event store upkeep, index backfilling, App Check and auth provider
 * wiring with token refresh, channel messages, key event replies and messaging registration
 * responses. The class keeps no state of its own beyond target and kind, both fixed at
 * construction. A kind paired with a target of the wrong type fails with a ClassCastException at
 * the first cast.
 */
package com.google.firebase.firestore

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.webkit.WebChromeClient

import androidx.appcompat.widget.ComponentContainer
import androidx.appcompat.widget.MutationBatchDecoder

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageRegistrar

import io.flutter.plugins.firebase.auth.MultiFactorRegistry
import io.flutter.plugins.firebase.auth.PhoneAssertion
import io.flutter.plugins.firebase.auth.PigeonResult
import io.flutter.plugins.firebase.auth.TaskResultListener

import appcheck.DefaultAppCheck
import appcheck.DefaultAppCheckToken
import appcheck.TokenResult
import appcheckinterop.AppCheckTokenListener
import appcheckinterop.InternalAppCheckProvider
import appcheckplugin.TokenChangeListener
import appchecktoken.AppCheckToken
import authcontinuations.ResolverContinuation
import authcore.AuthResultCallback
import authcore.Checks
import authcore.MultiFactorAssertion
import authcore.MultiFactorResolver
import authcore.PhoneCredential
import authcore.PhoneMultiFactorAssertion
import authcore.TotpMultiFactorAssertion
import authinternal.InternalAuthProvider
import authinternal.MultiFactorResolverImpl
import buffers.ImageRingBuffer
import buffers.ValueConsumer
import builders.BuilderFactory
import callables.FetchRequest
import callables.IndexedCallable
import callables.TokenFetcher
import cameracore.AnalysisImage
import cameracore.CaptureSession
import cameracore.CountingImageReader
import cameracore.FutureUtils
import cameracore.ImageAcquisitionError
import cameracore.ImageAnalyzer
import camerainterop.PendingWrite
import camerainterop.PreCaptureTask
import camerainterop.QueuedRunnable
import camerainterop.ResultCheck
import camerainterop.ResultListener
import camerainterop.TorchTask
import camerainterop.TransactionFunction
import camerainterop.ZslControl
import channels.MessageHandler
import channels.Reply
import clock.Clock
import components.ComponentFactory
import continuations.ResultContinuation
import credentials.AppCheckCredentialsProvider
import credentials.AuthCredentialsProvider
import deferred.DeferredHandler
import deferred.DeferredProvider
import detection.DetectorImpl
import encoding.CueSerializer
import eventstore.SQLiteEventStore
import eventstore.StoreOperation
import failurelisteners.FailureHandler
import firebaseapp.App
import firestorecore.FirestoreClient
import firestorecore.QueryTarget
import firestorecore.QueryViewSnapshot
import firestorecore.TransactionCore
import firestoreutil.Logger
import firestoreutil.MappingFunction
import firestoreutil.ValueSupplier
import futureresults.FutureResult
import futures.AsyncFunction
import imagecapture.CaptureNode
import indexing.IndexBackfiller
import indexing.IndexManager
import indexing.LocalDocumentsResult
import indexing.LocalDocumentsView
import inputimage.InputImage
import keyevents.KeyEventResponder
import listeners.DetectionCallback
import logging.CameraLog
import messages.MessageReply
import messages.ResultLists
import metrics.ClientMetrics
import model.Document
import model.IndexOffset
import model.MutableDocument
import model.SnapshotVersion
import mutation.Overlay
import mutation.PatchMutation
import pigeon.PigeonErrors
import preconditions.Preconditions
import protos.BatchGetResult
import queries.StoreQuery
import remote.Datastore
import remote.Serializer
import renderer.TextRenderer
import rows.DroppedEventsReader
import runnables.DelayedRunnable
import scanmodes.ScanMode
import scanner.CameraScanner
import scheduling.Uploader
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import sqlite.RowDecoder
import synchronization.CriticalSection
import tasklisteners.SuccessListenerAdapter
import textoutput.CueCollector
import textoutput.CuesWithTiming
import textoutput.EncodedSample
import threading.Threads
import tokenrunnables.TokenStoreRunnable
import transport.TransportContext

import java.io.IOException
import java.nio.Buffer
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback whose behaviour is picked by [kind]; [target] is the object each case works on.
 */
class SharedCallback(@JvmField val target: Any?, @JvmField val kind: Int) : ValueSupplier, ValueConsumer, CriticalSection,
        SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, DeferredHandler, MappingFunction,
        ImageAnalyzer, MessageHandler, Reply, ComponentFactory, AsyncFunction,
        androidx.camera.core.impl.OnImageAvailableListener {

    /**
     * Runs under the provider's lock, so the auth provider, its availability callback and the
     * registered listener are set up together and never seen half done.
     */
    private fun provideAuth(provider: DeferredProvider) {
        // Only handle calls this, and it does so for every kind other than 16, so a kind meant for
        // App Check never reaches the auth path.
        val credentialsProvider = target as AuthCredentialsProvider
        synchronized(credentialsProvider) {
            // The auth field is written before onInternalAuthAvailable runs, so that call already
            // sees the new provider if it reads the field.
            credentialsProvider.internalAuth = provider.get() as InternalAuthProvider?
            credentialsProvider.onInternalAuthAvailable()
            val listener = credentialsProvider.idTokenListener
            // From here on the provider must have yielded a FirebaseAuth, and a null or any other
            // value makes this cast throw.
            val auth = credentialsProvider.internalAuth as FirebaseAuth
            // The id token listener has to exist before the provider resolves. A null one throws
            // here, before the auth instance's list is touched.
            Preconditions.checkNotNull(listener)
            // The id token listener joins the auth instance's listener list, and the list size
            // after the add is passed on.
            val listeners = auth.c as CopyOnWriteArrayList<Any?>
            // The copy-on-write list lets threads already iterating it keep their own snapshot
            // while the listener is added.
            listeners.add(listener)
            auth.t().a(listeners.size)
        }
    }

    /**
     * Runs when the reader signals an image. Kind 0 queues the newest image in a ZslControl's ring
     * buffer, kind 1 counts the image and forwards the reader, and every other kind treats any
     * acquired image as unwanted for a capture node.
     */
    override fun a(reader: androidx.camera.core.impl.ImageReaderProxy) {
        when (kind) {
            0 -> {
                val zslControl = target as ZslControl
                try {
                    // acquireLatestImage returns the newest image, or null when none is ready, and
                    // a null is simply not queued.
                    val image = reader.acquireLatestImage()
                    if (image != null) {
                        (zslControl.imageRingBuffer as ImageRingBuffer).enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    CameraLog.warn(
                        "ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + e.message
                    )
                }
            }
            1 -> {
                // The lock covers only the increment, and onImageAvailable runs after the lock is
                // released.
                val imageReader = target as CountingImageReader
                // The counter is bumped under the reader's lock before the image is delegated.
                synchronized(imageReader.lock) { imageReader.imageCount++ }
                imageReader.onImageAvailable(reader)
            }
            else -> {
                val captureNode = target as CaptureNode
                try {
                    val image = reader.acquireLatestImage()
                    // No image is expected here. One that was acquired anyway is closed so the
                    // reader gets its buffer back, and the pending request is handled on the main
                    // thread in every branch.
                    if (image != null) {
                        Threads.checkMainThread()
                        Preconditions.checkNotNull(captureNode.pendingRequest)
                        CameraLog.debug(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image"
                        )
                        image.close()
                    } else {
                        ImageAcquisitionError("Failed to acquire latest image", null)
                        Threads.checkMainThread()
                        Preconditions.checkNotNull(captureNode.pendingRequest)
                    }
                } catch (e: IllegalStateException) {
                    ImageAcquisitionError("Failed to acquire latest image", e)
                    Threads.checkMainThread()
                    Preconditions.checkNotNull(captureNode.pendingRequest)
                }
            }
        }
    }

    /**
     * Kind 0 encodes the cues into a sample, stores it and passes it on only when it reaches the
     * output window. Any other kind hands the cues to a text renderer.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val collector = target as CueCollector
                val cuesWithTiming = t as CuesWithTiming

                val presentationTimeUs = cuesWithTiming.startTimeUs
                // The duration is encoded into the sample's bytes along with the cues, while the
                // start time becomes the sample's presentation time, so the stored sample keeps
                // both halves of the timing.
                val encodedCues = CueSerializer.encode(cuesWithTiming.durationUs, cuesWithTiming.cues)

                val sample = EncodedSample(presentationTimeUs, encodedCues)
                // Every sample is kept in the collector, even when it is not output. For example,
                // with an output start of 1000000 µs, a sample ending at 500000 is stored but
                // not output, while one that still shows at the output start is output.
                collector.samples.add(sample)
                val outputStartTimeUs = collector.outputStartTimeUs
                // A cue of unset duration is judged by its start.
                val durationUs = if (cuesWithTiming.durationUs == -9223372036854775807L) 0L else cuesWithTiming.durationUs
                // An unset output start time lets every sample through.
                if (outputStartTimeUs == -9223372036854775807L || cuesWithTiming.startTimeUs + durationUs >= outputStartTimeUs) {
                    // The comparison is inclusive. With an output start of 1000000, a cue that
                    // starts at 400000 and lasts 600000 ends exactly there and is still output.
                    collector.output(sample)
                }
            }
            else -> {
                val renderer = target as TextRenderer
                // The cues go to the renderer as they are, and the nullable cast lets a null value
                // through.
                renderer.onCues(t as CuesWithTiming?)
            }
        }
    }

    /**
     * Kinds 0 to 3 take a FirestoreClient and return a task or a write result. Kind 4 and every
     * other kind decode the row the cursor currently points at, so the caller must already have
     * moved the cursor onto a row.
     */
    override fun map(t: Any?): Any? {
        when (kind) {
            0 -> {
                val aggregateQuery = target as AggregateQuery
                val client = t as FirestoreClient
                val query = aggregateQuery.query.query
                val aggregateFields = aggregateQuery.aggregateFields
                // Fails fast on a terminated client, before anything is queued. The returned task
                // completes through the completion source passed to the queued runnable.
                client.verifyNotTerminated()
                val tcs = TaskCompletionSource<Any?>()
                // QueuedRunnable counts the query's results on the client's queue and completes
                // tcs with every aggregate mapped to that count. For example, 12 results and a
                // single count aggregate resolve to a map of count to 12, while any aggregate
                // other than "count" completes tcs with an exception.
                client.asyncQueue.enqueue(QueuedRunnable(client, query, aggregateFields, tcs, 8))
                return tcs.task
            }
            1 -> {
                val reference = target as DocumentReference
                val client = t as FirestoreClient
                // As in kind 0, the client is checked before anything is submitted to its
                // executor.
                client.verifyNotTerminated()
                val action = IndexedCallable(4, client, reference.key)
                // The lookup's task is chained through ResultContinuation before it is returned,
                // so callers get the continued result rather than the raw lookup value.
                return client.asyncQueue.executor.submit(action).continueWith(
                    ResultContinuation(18)
                )
            }
            2 -> {
                val query = target as Query
                val client = t as FirestoreClient
                client.verifyNotTerminated()
                val action = IndexedCallable(5, client, query.query)
                // Unlike kind 1, the query task is returned as the executor gives it, with no
                // continuation.
                return client.asyncQueue.executor.submit(action)
            }
            3 -> {
                val pendingWrite = target as PendingWrite
                // The mutations go to the client as the pending write holds them, and whatever
                // write returns is passed back.
                return (t as FirestoreClient).write(pendingWrite.mutations)
            }
            4 -> {
                val decoder = target as RowDecoder
                val cursor = t as Cursor
                // This row layout puts the blob in column 0 and the int in column 1. The else
                // branch reads them the other way round.
                return decoder.decode(cursor.getBlob(0), cursor.getInt(1))
            }
            else -> {
                val decoder = target as MutationBatchDecoder
                val cursor = t as Cursor
                // Here column 0 holds the int and column 1 holds the blob.
                val index = cursor.getInt(0)
                return decoder.n(cursor.getBlob(1), index)
            }
        }
    }

    /**
     * Runs one event store job chosen by kind. Kind 4 returns how many old events were deleted,
     * kind 6 returns the dropped-event metrics, and kind 5 and every other kind return null after
     * their work.
     */
    override fun execute(): Any? {
        when (kind) {
            4 -> {
                val store = target as SQLiteEventStore
                // This is an absolute cutoff timestamp, not a duration. For example, a clock
                // reading of 1000000000 and a cleanup age of 600000000 give 400000000.
                val maxAgeMs = (store.wallClock as Clock).getTime() - store.config.eventCleanUpAge
                // TransactionFunction deletes the rows whose timestamp is strictly below this
                // cutoff, and SQLiteDatabase.delete reports how many rows it removed, which
                // becomes this call's result. An event at exactly 400000000 in the example is
                // kept.
                return store.inTransaction(TransactionFunction(store, 2, maxAgeMs)) as Int
            }
            5 -> {
                val store = (target as Uploader).eventStore as SQLiteEventStore
                // StoreOperation runs inside the store's transaction only for its effect, and its
                // result is dropped.
                store.inTransaction(StoreOperation(store, 0))
                return null
            }
            6 -> {
                val store = target as SQLiteEventStore
                val builderFactory = BuilderFactory(5)
                // The map starts empty and goes, together with the builder factory, to
                // DroppedEventsReader, which turns the query's cursor into the metrics returned
                // below.
                val droppedCounts = HashMap<Any?, Any?>()
                val database = store.getDb()
                // setTransactionSuccessful is reached only after the cursor has been read, and
                // endTransaction runs in finally. An exception from the read therefore ends the
                // transaction without marking it successful, and then propagates.
                database.beginTransaction()
                val metrics = try {
                    val result = SQLiteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        DroppedEventsReader(store, droppedCounts, builderFactory, 5)
                    ) as ClientMetrics?
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // The result is typed as nullable, so callers must allow for null metrics.
                return metrics
            }
            else -> {
                // Every kind other than 4, 5 and 6 lands here.
                val initializer = target as WorkInitializer
                // The contexts are collected inside the store's transaction, and scheduling starts
                // only after the transaction has returned them, so the scheduler is never called
                // while the transaction is open.
                val eventsStore = initializer.store as SQLiteEventStore
                // Each transport context returned by the query is scheduled once.
                for (next in eventsStore.inTransaction(StoreQuery(18)) as Iterable<TransportContext>) {
                    (initializer.scheduler as WorkScheduler).schedule(next, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kind 16 wires App Check into its credentials provider, and any other kind takes the auth
     * path in provideAuth.
     */
    override fun handle(provider: DeferredProvider) {
        when (kind) {
            16 -> {
                val credentialsProvider = target as AppCheckCredentialsProvider
                // The provider is resolved inside the lock, so the field and the listener
                // registration change together for any thread that locks the same credentials
                // provider.
                synchronized(credentialsProvider) {
                    // The provider may yield no App Check instance. In that case the field is
                    // cleared and no token listener is attached.
                    val tokenProvider = provider.get() as InternalAppCheckProvider?
                    credentialsProvider.internalAppCheck = tokenProvider
                    if (tokenProvider != null) {
                        // The App Check instance must be a DefaultAppCheck for the registration
                        // below, or the cast throws while the lock is held.
                        val listener = credentialsProvider.tokenListener
                        (tokenProvider as DefaultAppCheck).addTokenListener(listener)
                    }
                }
            }
            else -> provideAuth(provider)
        }
    }

    /**
     * Converts one camera frame to an InputImage, logs its size, then either turns the frame away
     * because another is already in flight or hands it to the detector. Only a turned-away frame
     * is closed here, and a frame sent for detection is passed on with the success callback.
     */
    override fun analyze(image: AnalysisImage) {
        val scanner = target as CameraScanner
        val mediaImage = image.getImage()
        // Frames with no backing media image are skipped.
        if (mediaImage == null) {
            return
        }
        // The rotation and the elapsed-realtime stamp are both taken before conversion, and both
        // go to the size log below.
        val rotationDegrees = image.imageInfo.getRotationDegrees()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        InputImage.checkRotation(rotationDegrees)
        // Any format other than JPEG or YUV_420_888 fails here, before any plane is read.
        Preconditions.checkArgument(
            "Only JPEG and YUV_420_888 are supported now",
            mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888
        )
        val planes = mediaImage.planes
        val size: Int
        val frame: InputImage
        if (mediaImage.format == ImageFormat.JPEG) {
            // For JPEG the logged size is the compressed byte count, which is the limit of the
            // first plane.
            size = mediaImage.planes[0].buffer.limit()
            Preconditions.checkArgument("Only JPEG is supported now", mediaImage.format == ImageFormat.JPEG)
            val jpegPlanes = mediaImage.planes
            if (jpegPlanes == null || jpegPlanes.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }
            val buffer = jpegPlanes[0].buffer
            (buffer as Buffer).rewind()
            // After the rewind, remaining equals the limit, so the whole compressed image is
            // copied even if the buffer was read before.
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
            val width = bitmap.width
            val height = bitmap.height
            val rotated: Bitmap
            // A zero rotation copies the bitmap as is. Any other value rotates it with filtering,
            // which swaps width and height for 90 and 270.
            if (rotationDegrees == 0) {
                rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height)
            } else {
                val matrix = Matrix()
                // For example, a 640 by 480 source rotated by 90 degrees comes out 480 by 640,
                // while a rotation of 180 keeps it 640 by 480.
                matrix.postRotate(rotationDegrees.toFloat())
                rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            }
            // The JPEG path hands the detector a bitmap that is already rotated, while the YUV
            // path passes the raw image together with its rotation.
            frame = InputImage(rotated)
        } else {
            // Each plane is rewound so the detector reads the planes from their start.
            for (plane in planes) {
                if (plane.buffer != null) {
                    (plane.buffer as Buffer).rewind()
                }
            }
            val width = mediaImage.width
            val height = mediaImage.height
            // For this format the size logged below comes from the first plane only. For example,
            // a luma plane limit of 307200 bytes gives 307200 * 3 / 2 = 460800.
            frame = InputImage(mediaImage, width, height, rotationDegrees)
            // YUV_420_888 carries half a luma plane's worth of chroma on top of it.
            size = mediaImage.planes[0].buffer.limit() * 3 / 2
        }

        // The size is logged for every frame that passed the checks, including frames about to be
        // turned away because the scanner is busy.
        InputImage.logImageSize(
            mediaImage.format, 5, elapsedRealtime, mediaImage.height, mediaImage.width, size, rotationDegrees
        )

        // The mode is read once for the busy check and for setting the flag, while the delay
        // further down reads scanMode again.
        val mode = scanner.scanMode
        // In normal mode only one frame is processed at a time; others are closed right away.
        if (mode == ScanMode.NORMAL && scanner.isBusy) {
            // Frames turned away because one is in flight are closed here, so the camera pipeline
            // is not stalled.
            image.close()
        } else {
            if (mode == ScanMode.NORMAL) {
                // The busy flag is set before detection starts. A delayed task is then posted to
                // the main looper after scanDelay.
                scanner.isBusy = true
            }
            // With no detector, detection is skipped, but in normal mode the busy flag stays set
            // and the delayed task is still posted.
            val detector = scanner.detector
            if (detector != null) {
                val detectionTask = (detector as DetectorImpl).process(frame)
                // The success callback gets the scanner, the analysis image and its media image,
                // and failures go to FailureHandler along with the scanner.
                val callback = DetectionCallback(scanner, image, mediaImage, 2)
                detectionTask
                    .addOnSuccessListener(SuccessListenerAdapter(4, callback))
                    .addOnFailureListener(FailureHandler(scanner, 3))
            }
            if (scanner.scanMode == ScanMode.NORMAL) {
                // The delay runs from now on the main looper, not from the end of detection. For a
                // scanDelay of 500 ms, the runnable fires about 500 ms after this frame arrived.
                Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(scanner, 23), scanner.scanDelay)
            }
        }
    }

    /**
     * For any other kind the container goes to StorageRegistrar, and target must then be a
     * StorageRegistrar or the cast throws.
     */
    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            // Cases 0 and 1 hand back the captured object itself, without using the container.
            0, 1 -> return target
            else -> return StorageRegistrar.a(target as StorageRegistrar, container)
        }
    }

    /**
     * Indexes up to maxDocumentsToProcess documents and saves a new offset for each collection
     * group it processes. It takes the groups in the order the index manager hands them out.
     */
    override fun get(): Any? {
        val indexBackfiller = target as IndexBackfiller
        val indexManagerSupplier = indexBackfiller.indexManagerSupplier
        val indexManager = indexManagerSupplier.get() as IndexManager
        val processedCollectionGroups = HashSet<String>()
        val maxDocumentsToProcess = indexBackfiller.maxDocumentsToProcess
        // A limit of 0 or less skips the loop and returns 0.
        var remainingUntilLimit = maxDocumentsToProcess
        while (remainingUntilLimit > 0) {
            val collectionGroup = indexManager.nextCollectionGroupToUpdate()
            // Stop when there is no group to update or when the manager hands back a group already
            // done in this call, so one call never processes a group twice.
            if (collectionGroup == null || processedCollectionGroups.contains(collectionGroup)) {
                break
            }
            Logger.debug("IndexBackfiller", "Processing collection: %s", collectionGroup)
            // The manager and the documents view are fetched again from their suppliers for each
            // group, rather than reused from before the loop.
            val manager = indexManagerSupplier.get() as IndexManager
            val documentsView = indexBackfiller.localDocumentsSupplier.get() as LocalDocumentsView
            // This pass resumes from the group's stored offset: remote documents are read from it,
            // capped at the remaining budget.
            val existingOffset = manager.getMinOffset(collectionGroup)
            val documents = documentsView.remoteDocuments.getAll(
                collectionGroup, existingOffset, remainingUntilLimit
            ) as MutableMap<Any?, Any?>
            val overlays: Map<Any?, Any?>
            // Overlays only fill the budget left after remote documents. For example, a budget of
            // 50 with 30 remote documents asks for at most 20 overlays, and a full budget asks for
            // none.
            if (remainingUntilLimit - documents.size > 0) {
                val largestBatchId = existingOffset.largestBatchId
                val count = remainingUntilLimit - documents.size
                overlays = documentsView.overlays.getOverlays(largestBatchId, count, collectionGroup) as Map<Any?, Any?>
            } else {
                overlays = HashMap<Any?, Any?>()
            }
            // Starting at -1 means a pass with no overlays reports -1, and the max below then
            // keeps the stored batch id.
            var largestBatchId = -1
            for (overlay in overlays.values as Collection<Overlay>) {
                // An overlay for a document not yet loaded needs a base: a patch applies on top of
                // the stored remote document, while any other mutation starts from a document
                // holding only the key.
                if (!documents.containsKey(overlay.mutation.key)) {
                    val mutation = overlay.mutation
                    val key = mutation.key
                    documents[key] = if (mutation is PatchMutation) {
                        documentsView.remoteDocuments.get(key)
                    } else {
                        MutableDocument.fromKey(key)
                    }
                }
                // Every overlay raises the batch id, including overlays whose document was already
                // loaded.
                largestBatchId = Math.max(largestBatchId, overlay.largestBatchId)
            }
            // The key set passed here already includes the keys the loop above added for overlays.
            documentsView.populateOverlays(overlays, documents.keys)
            val result = LocalDocumentsResult.fromOverlayedDocuments(
                largestBatchId,
                documentsView.computeViews(documents, overlays, Collections.emptySet<Any?>())
            )
            val changedDocuments = result.documents
            // Index entries are written before the offset is saved, so the stored offset does not
            // run ahead of the entries written in this pass.
            manager.updateIndexEntries(changedDocuments)
            val iterator = changedDocuments.iterator()
            // The new offset starts at the old one and only advances to a changed document whose
            // offset compares greater, so a pass with no changes rewrites the existing read time
            // and key.
            var latestOffset = existingOffset
            while (iterator.hasNext()) {
                val candidate = IndexOffset.fromDocument((iterator.next() as Map.Entry<*, *>).value as Document)
                if (candidate.compareOffset(latestOffset) > 0) {
                    latestOffset = candidate
                }
            }
            val readTime = latestOffset.readTime
            val existingBatchId = existingOffset.largestBatchId
            // The stored batch id never moves backwards: it is the larger of the batch id reached
            // in this pass and the one already recorded for the group.
            val max = Math.max(result.batchId, existingBatchId)
            val updatedOffset = IndexOffset(readTime, latestOffset.documentKey, max)
            Logger.debug("IndexBackfiller", "Updating offset: %s", updatedOffset)
            manager.updateCollectionGroup(collectionGroup, updatedOffset)
            // The budget drops by the number of changed documents, not documents read. With a
            // budget of 50, a group with 25 changed documents leaves 25 for the next group.
            remainingUntilLimit -= changedDocuments.size()
            // Recording the group lets the check at the top of the loop stop once the manager
            // cycles back to it.
            processedCollectionGroups.add(collectionGroup)
        }
        // Returns how many documents were indexed. For example, a limit of 50 with groups yielding
        // 30 and then 20 returns 50.
        return maxDocumentsToProcess - remainingUntilLimit
    }

    /**
     * Kind 27 resolves a multi-factor sign-in sent over the channel. Any other kind tells a web
     * view's custom view callback that the view was hidden. Both answer through the given reply.
     */
    override fun onMessage(message: Any?, reply: MessageReply) {
        when (kind) {
            27 -> {
                val wrapped = ArrayList<Any?>()
                // The message must be a list holding the resolver id, the phone assertion and the
                // factor info id at indexes 0, 1 and 2, and a shorter list throws.
                val args = message as ArrayList<Any?>
                val resolverId = args[0] as String?
                val multiFactorAssertion = args[1] as PhoneAssertion?
                val multiFactorInfoId = args[2] as String?
                val pigeonResult = PigeonResult(wrapped, reply, 9)
                // An unknown resolver id is answered with an error, and nothing is sent to the
                // auth backend.
                val resolver = MultiFactorRegistry.c.get(resolverId) as MultiFactorResolver?
                if (resolver == null) {
                    // The error goes back through pigeonResult, so the channel still gets exactly
                    // one answer.
                    pigeonResult.a(PigeonErrors.toFlutterError(Exception("Resolver not found")))
                } else {
                    val assertion: MultiFactorAssertion?
                    if (multiFactorAssertion != null) {
                        val phoneCredential = PhoneCredential.of(multiFactorAssertion.a, multiFactorAssertion.b)
                        assertion = PhoneMultiFactorAssertion(phoneCredential)
                    } else {
                        assertion = MultiFactorRegistry.d.get(multiFactorInfoId) as MultiFactorAssertion?
                    }
                    val resolverImpl = resolver as MultiFactorResolverImpl
                    // The auth instance belongs to the app named by the resolver, not to a default
                    // app.
                    val auth = FirebaseAuth.getInstance(App.getInstance(resolverImpl.appName))
                    val session = resolverImpl.session
                    // These checks, like the type check below, throw out of onMessage, so only an
                    // unknown resolver is answered here with an error reply.
                    Preconditions.checkNotNull(assertion)
                    val user = resolverImpl.user
                    Preconditions.checkNotNull(user)
                    val task: Task<Any?>
                    if (assertion is PhoneMultiFactorAssertion) {
                        val uid = user.uid
                        // Both paths require a non-empty user id before the sign-in request is
                        // made.
                        Preconditions.checkNotEmpty(uid)
                        task = auth.e.zza(
                            auth.a,
                            session,
                            assertion,
                            uid,
                            AuthResultCallback(auth)
                        ) as Task<Any?>
                    } else {
                        // Only phone and TOTP assertions are accepted. The TOTP call also passes
                        // auth.k.
                        if (assertion !is TotpMultiFactorAssertion) {
                            throw IllegalArgumentException("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.")
                        }
                        val uid = user.uid
                        Preconditions.checkNotEmpty(uid)
                        task = auth.e.zza(
                            auth.a,
                            session,
                            assertion,
                            uid,
                            auth.k,
                            AuthResultCallback(auth)
                        ) as Task<Any?>
                    }
                    // The sign-in task is chained through ResolverContinuation with the resolver,
                    // and TaskResultListener reports its completion through pigeonResult.
                    task.continueWithTask(ResolverContinuation(resolverImpl, 27))
                        .addOnCompleteListener(TaskResultListener(pigeonResult, 16))
                }
            }
            else -> {
                val input = message as List<Any?>
                // The first element must be a CustomViewCallback, and any other elements are
                // ignored.
                val callback = input[0] as WebChromeClient.CustomViewCallback

                // Any throwable is turned into an error reply, so the channel always gets an
                // answer.
                val wrapped = try {
                    callback.onCustomViewHidden()
                    ResultLists.wrapResult(null)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                // Exactly one reply is sent, carrying either the wrapped null result or the
                // wrapped error.
                reply.send(wrapped)
            }
        }
    }

    /**
     * Does nothing, because this callback holds no state of its own beyond target and kind, which
     * never change.
     */
    override fun reset() {
    }

    /**
     * Receives the answer to a key event and passes on whether it was handled. target is another
     * SharedCallback, whose own target must be the KeyEventResponder.
     */
    override fun reply(message: Any?) {
        val outer = target as SharedCallback
        var handled = false
        // A null message, a missing "handled" key or malformed JSON all count as not handled.
        if (message != null) {
            try {
                // getBoolean also accepts the strings true and false, and any other value throws
                // JSONException just as a missing key does.
                handled = (message as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                handled = false
            }
        }

        (outer.target as KeyEventResponder).onHandled(handled)
    }

    /**
     * Kind 10 starts a token fetch for the sender. Any other kind takes a freshly obtained App
     * Check token: it stores the token, schedules its refresh, notifies every listener and returns
     * the token as a finished task.
     */
    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            10 -> {
                val fetcher = target as TokenFetcher
                val sender = result as String?
                val request = FetchRequest(sender)
                // The request wraps the sender as received, including null.
                val callable = IndexedCallable(0, fetcher, request)
                // The fetch runs on the fetcher's executor, not on the thread that completed the
                // previous task.
                return Tasks.call(fetcher.executor, callable) as Task<Any?>
            }
            else -> {
                val appCheck = target as DefaultAppCheck
                val token = result as AppCheckToken?
                appCheck.executor.execute(TokenStoreRunnable(24, appCheck, token))
                // The cache is set right after storing is queued on the executor, so cachedToken
                // holds the new token even before that runnable has run.
                appCheck.cachedToken = token

                val refreshManager = appCheck.refreshManager
                val defaultToken: DefaultAppCheckToken
                if (token is DefaultAppCheckToken) {
                    defaultToken = token
                } else {
                    // A token of any other type is rebuilt from its raw string, and a null result
                    // fails here.
                    defaultToken = DefaultAppCheckToken.fromToken(token!!.token)
                }
                // Refresh halfway through the token's lifetime plus five minutes,
                // but no later than a minute before it expires.
                refreshManager.nextRefreshTimeMillis =
                    defaultToken.receivedAtMillis + (defaultToken.expiresInMillis * 0.5).toLong() + 300000L
                // With a one-hour lifetime the refresh lands at 30 + 5 = 35 minutes after receipt,
                // which is kept. With a 400000 ms lifetime, 200000 + 300000 = 500000 passes
                // expiry, so the refresh moves to 340000.
                val nextRefresh = refreshManager.nextRefreshTimeMillis
                // Expiry is the receipt time plus the lifetime. The adjustment below only ever
                // moves the refresh earlier, never later.
                val expiry = defaultToken.receivedAtMillis + defaultToken.expiresInMillis
                if (nextRefresh > expiry) {
                    refreshManager.nextRefreshTimeMillis = expiry - 60000L
                }
                // For example, a refresh due at 2100000 with the clock reading 2000000 gives
                // scheduleRefresh a delay of 100000 ms.
                if (refreshManager.shouldScheduleRefresh()) {
                    // The scheduler takes a delay, so the absolute refresh time is turned into
                    // milliseconds from now.
                    refreshManager.refresher.scheduleRefresh(
                        refreshManager.nextRefreshTimeMillis - refreshManager.clock.currentTimeMillis()
                    )
                }

                // Flutter listeners get a map holding only the raw token string. Interop listeners
                // get a TokenResult built once and shared by all of them.
                for (registered in appCheck.tokenChangeListeners as ArrayList<TokenChangeListener>) {
                    // A fresh map is built for each of these listeners, so no two listeners share
                    // one.
                    val tokenMap = HashMap<String, Any?>()
                    tokenMap.put("token", token.token)
                    registered.eventSink.success(tokenMap)
                }

                val tokenResult = TokenResult.fromAppCheckToken(token)
                for (listener in appCheck.tokenListeners as ArrayList<AppCheckTokenListener>) {
                    listener.onAppCheckTokenChanged(tokenResult)
                }
                // The token goes back as an already completed task, so chained work runs on it
                // directly.
                return Tasks.forResult(token) as Task<Any?>
            }
        }
    }

    /**
     * Converts a finished task's result by kind. Kind 12 gives a document snapshot, 13 a Query, 14
     * a query snapshot and 15 a transaction lookup snapshot. Kind 18 records read versions, 20
     * decodes a batch get, and any other kind reads a messaging registration response.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            12 -> {
                val reference = target as DocumentReference
                // task.result throws when the task failed, so a failed lookup surfaces here as an
                // exception. A null document gives a snapshot with no data and false for the last
                // flag.
                val result = task.result as Document?
                return DocumentSnapshot(
                    reference.firestore,
                    reference.key,
                    result,
                    true,
                    result != null && (result as MutableDocument).hasLocalMutations()
                )
            }
            13 -> {
                val firestore = target as FirebaseFirestore
                // A null result becomes null rather than a Query.
                val query = task.result as QueryTarget?
                return if (query != null) Query(query, firestore) else null
            }
            14 -> {
                val query = target as Query
                val firestore = query.firestore
                // A new Query is built from the same core query and database instead of reusing
                // target.
                return QuerySnapshot(
                    Query(query.query, firestore),
                    task.result as QueryViewSnapshot?,
                    firestore
                )
            }
            15 -> {
                val transaction = target as Transaction
                // A failed task rethrows the task's own exception, so callers see its failure
                // unchanged.
                if (!task.isSuccessful) {
                    throw task.exception!!
                }
                val result = task.result as List<*>
                // A single-document lookup must return exactly one entry.
                if (result.size != 1) {
                    Checks.fail("Mismatch in docs returned from document lookup.")
                    // The throw after Checks.fail ends the branch in an exception either way.
                    throw NullPointerException()
                }
                // For example, a lookup returning one found document gives a snapshot with that
                // document's data. One no-document gives a snapshot with null data for the same
                // key.
                val doc = result[0] as MutableDocument
                val found = doc.isFoundDocument()
                val firestore = transaction.firestore
                val snapshot: DocumentSnapshot
                if (found) {
                    // Both flags are false here, unlike kind 12, which passes true and the
                    // local-mutation state.
                    snapshot = DocumentSnapshot(firestore, doc.key, doc, false, false)
                } else {
                    // A lookup entry must be either a found document or a no-document. A
                    // no-document becomes a snapshot with no data.
                    if (!doc.isNoDocument()) {
                        Checks.fail(
                            "BatchGetDocumentsRequest returned unexpected document type: " +
                                    MutableDocument::class.java.canonicalName
                        )
                        throw NullPointerException()
                    }
                    snapshot = DocumentSnapshot(firestore, doc.key, null, false, false)
                }
                return snapshot
            }
            18 -> {
                // Records the version of each document read in a transaction so that later reads
                // of the same key can be compared, then returns the task itself.
                val transaction = target as TransactionCore
                if (task.isSuccessful) {
                    for (doc in task.result as List<MutableDocument>) {
                        val version: SnapshotVersion
                        if (doc.isFoundDocument()) {
                            // A found document contributes its own version.
                            version = doc.version
                        } else {
                            if (!doc.isNoDocument()) {
                                Checks.fail("Unexpected document type in transaction: $doc")
                                throw NullPointerException()
                            }
                            // A deleted document is recorded with the empty version.
                            version = SnapshotVersion.NONE
                        }
                        val readVersions = transaction.readVersions
                        val key = doc.key
                        // A key read twice must carry the same version both times. A mismatch
                        // fails the whole transaction as ABORTED, and a repeat read never replaces
                        // the first recorded version.
                        if (readVersions.containsKey(key)) {
                            if (!(readVersions.get(key) as SnapshotVersion).equals(version)) {
                                throw FirebaseFirestoreException(
                                    "Document version changed between two reads.",
                                    FirestoreErrorCode.ABORTED
                                )
                            }
                            continue
                        }
                        // The first read of a key stores its version. For example, two reads of
                        // one key at the same version pass, while a second read at a different
                        // version aborts.
                        readVersions.put(key, version)
                    }
                }
                // A failed lookup is passed on unchanged, with nothing recorded.
                return task
            }
            20 -> {
                // Turns a batch-get response into a list of decoded documents, one per result.
                val datastore = target as Datastore
                if (!task.isSuccessful) {
                    // An UNAUTHENTICATED failure drops both the auth and App Check tokens before
                    // rethrowing, so the next request fetches fresh ones.
                    if (task.exception is FirebaseFirestoreException && (task.exception as FirebaseFirestoreException).code == FirestoreErrorCode.UNAUTHENTICATED) {
                        val credentials = datastore.credentials
                        credentials.authProvider.invalidateToken()
                        credentials.appCheckProvider.invalidateToken()
                    }
                    // The task's exception is rethrown after the tokens are dropped, so callers
                    // still see the failure.
                    throw task.exception!!
                }
                val response = task.result as BatchGetResult
                // Every document in the batch is decoded against the single read time of the
                // response, and the list keeps the order of the results.
                val readTime = Serializer.decodeVersion(response.getReadTime())
                // A response with no results yields an empty list.
                val count = response.getResultCount()
                val values = ArrayList<Any?>(count)
                for (i in 0 until count) {
                    values.add(Serializer.decodeMaybeDocument(response.getResult(i), readTime))
                }
                return values
            }
            else -> {
                // getResult with IOException rethrows an IOException the task failed with as it
                // is, while a failure of any other type is thrown as a RuntimeExecutionException.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    // A null bundle is reported the same way as a response that has none of the
                    // known keys.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // A registration_id takes precedence even when unregistered or error is also
                // present.
                var token = bundle.getString("registration_id")
                // Response keys are checked in order: registration_id, then unregistered, then
                // error. "RST" maps to INSTANCE_ID_RESET, and a response with none of these is
                // logged and reported as SERVICE_NOT_AVAILABLE.
                if (token == null) {
                    // An unregistered value is returned as the result, just as a registration id
                    // would be.
                    token = bundle.getString("unregistered")
                    if (token == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // The whole bundle is logged with a fresh Throwable, which records the
                        // stack at this point.
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }
        }
    }

    /**
     * Returns a future for a camera step chosen by kind. The bare casts smart-cast target, so the
     * branches read target.control directly, and a target of another type throws
     * ClassCastException.
     */
    override fun apply(input: Any?): FutureResult? {
        when (kind) {
            0 -> {
                target as TorchTask
                val enabled = input as Boolean?
                if (true != enabled) {
                    // Anything but true, including null, finishes at once with a null result and
                    // registers no listener.
                    return FutureUtils.immediateFuture(null)
                }
                val check = ResultCheck(1)
                // The listener is added to the control before its future is returned. 0L is passed
                // here where kind 1 passes checkTimeout.
                return ResultListener(0L, check).also { target.control.addCaptureResultListener(it) }.future
            }
            1 -> {
                target as PreCaptureTask
                val check = ResultCheck(4)
                // The timeout is a static shared by all PreCaptureTask instances, so every
                // pre-capture check waits the same time.
                val timeout = PreCaptureTask.checkTimeout
                return ResultListener(timeout, check).also { target.control.addCaptureResultListener(it) }.future
            }
            else -> {
                val session = target as CaptureSession
                // The input is ignored here, and the session's close future is returned unchanged.
                return session.closeFuture
            }
        }
    }
}
