/*
 * Schedules a periodic background check that, while an intermittent fast is configured and not yet
 * complete, has the fasting manager post its running notification. The companion extensions on
 * WorkManager enqueue, cancel and query this work through one constant. That constant serves as
 * both the unique-work name and the tag, which keeps the three calls in step.
 */
package com.obveria.nutrition.framework

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import java.util.concurrent.TimeUnit

class IntermittentFastingWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * Created on first use from the worker's application context, so doWork and getForegroundInfo
     * share one manager per worker instance.
     */
    private val currentIntermittentFastingManager by lazy {
        CurrentIntermittentFastingManager(applicationContext)
    }

    override fun doWork(): Result {

        // Both conditions must hold or the run does nothing; success is returned either way, so a
        // check never reports failure.
        if (currentIntermittentFastingManager.isFastingConfigured() && !currentIntermittentFastingManager.isFastingComplete()){
            currentIntermittentFastingManager.notifyFastingServiceIsRunning()
        }

        return Result.success()
    }

    companion object {

        const val WORK_NAME = "IntermittentFastingWork"

        // Runs every 30 minutes
        fun WorkManager.enqueueIntermittentFastingWork() =
            enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<IntermittentFastingWork>(
                    30,
                    TimeUnit.MINUTES
                )
                    .addTag(WORK_NAME)
                    .build()
            )

        /**
         * This reaches the scheduled work because the enqueue call adds WORK_NAME as a tag as well
         * as using it as the unique name.
         */
        fun WorkManager.cancelIntermittentFastingWork() {
            cancelAllWorkByTag(WORK_NAME)
        }

        fun WorkManager.isIntermittentFastingWorkScheduled(): Boolean {
            // get() blocks the calling thread until WorkManager's query completes.
            val workInfos = getWorkInfosForUniqueWork(WORK_NAME).get()
            // With no work info the state is null and matches none of the three states, so the
            // result is false; CANCELLED, FAILED or BLOCKED also give false.
            return (workInfos.firstOrNull()?.state.let {
                it == WorkInfo.State.SUCCEEDED ||
                        it == WorkInfo.State.RUNNING ||
                        it == WorkInfo.State.ENQUEUED
            })
        }
    }

    /**
     * Pairs the manager's fasting notification with a fixed notification id for when WorkManager
     * shows this work in the foreground.
     */
    override fun getForegroundInfo() =
        ForegroundInfo(
            6446,
            currentIntermittentFastingManager.getIntermittentFastingNotification()
        )
}
