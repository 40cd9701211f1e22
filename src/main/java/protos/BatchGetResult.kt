/*
 * Plain holders for a batch-get response; results are read by index, so getResult throws for any
 * index outside zero to getResultCount minus one.
 */
package protos

/**
 * A time split into whole seconds and a nanosecond remainder, which decodeVersion turns into a
 * snapshot version.
 */
class Timestamp(val seconds: Long, val nanos: Int)

/** One document of a batch-get response; [fields] is null for a missing document. */
class DocumentResult(val name: String, val fields: Map<*, *>?, val updateTime: Timestamp?)

/** A batch-get response: its read time and one result per requested document. */
class BatchGetResult(private val readTime: Timestamp, private val results: List<DocumentResult>) {
    fun getReadTime() = readTime

    fun getResultCount() = results.size

    fun getResult(i: Int) = results[i]
}
