// Stands in for the merged androidx class that decodes a stored mutation batch row.
package androidx.appcompat.widget

import mutation.MutationBatch
import org.json.JSONArray
import remote.Serializer

class MutationBatchDecoder {
    fun n(blob: ByteArray, index: Int): Any? {
        val mutations = JSONArray(String(blob))
        return MutationBatch(index, List(mutations.length()) { Serializer.decodeMutation(mutations.getJSONObject(it)) })
    }
}
