/*
 * Error wrapping a job's failure, with a message naming the job and whether run or onJobDone
 * threw.
 */
package de.lanlenix.base_util.job;

class JobExecutionException extends Error {
    JobExecutionException(Job executedJob, Throwable causingException, boolean causeOccurredInOnJobDone) {
        super("An error occurred while executing " + (causeOccurredInOnJobDone ? "onJobDone of " : "the ") + "Job \"" + executedJob.getName() + "\"", causingException);
    }
}
