/*
 * WorkScheduler turns a transport context into one platform job whose id comes from the backend
 * name and priority, and skips scheduling when that id is already pending unless forced;
 * WorkInitializer pairs a store with a scheduler.
 */
package scheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import eventstore.SQLiteEventStore
import transport.TransportContext

class WorkInitializer(val store: SQLiteEventStore, val scheduler: WorkScheduler)

/** Schedules an upload job per transport context; a pending one is kept unless [force]d. */
class WorkScheduler(private val context: Context) {
    fun schedule(ctx: TransportContext, attempt: Int, force: Boolean) {
        val jobs = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Int arithmetic wraps on overflow; for example, a hash of 10 and priority 2 give id 312.
        val id = 31 * ctx.backendName.hashCode() + ctx.priority
        // Without force, an existing pending job keeps its extras and latency; with force,
        // scheduling under the same id replaces it.
        if (!force && jobs.allPendingJobs.any { it.id == id }) return
        val extras = PersistableBundle()
        extras.putString("backendName", ctx.backendName)
        extras.putInt("priority", ctx.priority)
        extras.putInt("attemptNumber", attempt)
        jobs.schedule(
            JobInfo.Builder(id, ComponentName(context, JobInfoSchedulerService::class.java))
                .setMinimumLatency(30000L * attempt)
                .setExtras(extras)
                .build()
        )
    }
}
