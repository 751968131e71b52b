/*
 * Holds the scheduler and timer that delayed-work runnables reach through their tracker reference,
 * plus a raw map of runnables; it has no behavior of its own.
 */
package app.delay;

import timing.WorkTimer;

import worklog.WorkLogger;

import java.util.HashMap;

public final class DelayedWorkTracker {

     public static final String TAG = WorkLogger.createTag("DelayedWorkTracker");

     public final WorkScheduler scheduler;

     public final WorkTimer workTimer;
     public final HashMap runnables = new HashMap<>();

     public DelayedWorkTracker(final WorkScheduler scheduler, final WorkTimer workTimer) {
         this.scheduler = scheduler;
         this.workTimer = workTimer;
     }
 }
