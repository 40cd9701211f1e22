// Stands in for the barcode detection model: it finds no barcode.
package detection

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import inputimage.InputImage

open class DetectorImpl {
    open fun process(image: InputImage): Task<Any?> = Tasks.forResult(emptyList<Any?>())
}
