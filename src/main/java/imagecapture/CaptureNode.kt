/*
 * Starts with no pending request; the slot is plain mutable state with no locking.
 */
package imagecapture

/** Capture pipeline node; [pendingRequest] is the capture being processed. */
class CaptureNode {
    var pendingRequest: Any? = null
}
