/* Stand-in for the job platform's job base (com.branovik.job): written for this project from its callers. */
package com.branovik.job.model;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * A Quartz job whose run is executeJob.
 */
public abstract class BaseJob implements Job {

    @Override
    public void execute(JobExecutionContext context) {
        executeJob(context);
    }

    public abstract void executeJob(JobExecutionContext context);
}
