/*
 * Writes a duration and then a list into a pooled Parcel and returns its bytes; the Parcel is
 * recycled even when a write throws.
 */
package encoding

import android.os.Parcel

object CueSerializer {
    fun encode(durationUs: Long, cues: List<*>): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcel.writeLong(durationUs)
            parcel.writeList(cues)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }
}
