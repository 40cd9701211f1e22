// Replaces the transport runtime's job service; the telemetry upload cannot run here, so a job ends as soon as it starts.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService
import app.dispatch.DispatchTask

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        Thread(DispatchTask(22, this, params)).start()
        return true
    }

    override fun onStopJob(params: JobParameters) = true
}
