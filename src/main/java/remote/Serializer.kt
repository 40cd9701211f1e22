/*
 * Converts received and stored forms to model objects: timestamps to snapshot versions, batch-get
 * results to found or missing documents, and stored JSON to mutations.
 */
package remote

import model.DocumentKey
import model.MutableDocument
import model.SnapshotVersion
import mutation.Mutation
import mutation.PatchMutation
import org.json.JSONObject
import protos.DocumentResult
import protos.Timestamp

object Serializer {
    fun decodeVersion(ts: Any?) = (ts as Timestamp).let { SnapshotVersion(it.seconds, it.nanos) }

    /** A found document at its update time, or a missing one as a no-document at [readTime]. */
    fun decodeMaybeDocument(result: Any?, readTime: SnapshotVersion): MutableDocument {
        val document = result as DocumentResult
        val doc = MutableDocument.fromKey(DocumentKey(document.name))
        // A null fields map signals a missing document, so readTime rather than updateTime dates
        // the result.
        val fields = document.fields ?: return doc.convertToNoDocument(readTime)
        // Fields are copied into a new HashMap, so the document does not share the response's map;
        // updateTime must be a Timestamp here.
        return doc.convertToFoundDocument(decodeVersion(document.updateTime), HashMap(fields))
    }

    /** A stored mutation: {"key": path, "value": fields or absent to delete, "patch": true for a patch}. */
    fun decodeMutation(json: JSONObject): Mutation {
        val key = DocumentKey(json.getString("key"))
        // Each key maps to its raw JSON value; an absent or non-object value gives null, which
        // means delete.
        val value = json.optJSONObject("value")?.let { fields -> fields.keys().asSequence().associateWith { fields.get(it) } }
        // optBoolean gives false when patch is absent, so a plain Mutation is built.
        return if (json.optBoolean("patch")) PatchMutation(key, value) else Mutation(key, value)
    }
}
