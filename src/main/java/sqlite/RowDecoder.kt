/*
 * Reads the blob as UTF-8 JSON text and wraps the decoded mutation in an Overlay with n.
 */
package sqlite

import mutation.Overlay
import org.json.JSONObject
import remote.Serializer

/** Decodes an overlay row: the stored mutation and the largest batch id that wrote it. */
class RowDecoder {
    fun decode(blob: ByteArray, n: Int): Any? = Overlay(n, Serializer.decodeMutation(JSONObject(String(blob))))
}
