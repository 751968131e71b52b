/*
 * Runnable that logs the work id under DelayedWorkTracker's tag and then passes the work to the
 * tracker's scheduler; it does nothing until some caller runs it.
 */
package app.delay;

import worklog.WorkLogger;

import workspec.ScheduledWork;

public final class ScheduleWorkRunnable implements Runnable {

  public final DelayedWorkTracker tracker;
  public final ScheduledWork workSpec;

  public ScheduleWorkRunnable(final DelayedWorkTracker tracker, final ScheduledWork workSpec) {
    this.tracker = tracker;
    this.workSpec = workSpec;
  }

  @Override
  public final void run() {
    WorkLogger.getInstance().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
    tracker.scheduler.schedule(workSpec);
  }
}
