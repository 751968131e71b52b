/*
 * A signal source with id 18 that creates its signal by submitting a ContextSignalTask for this
 * object to its executor and returning the resulting future.
 */
package app.ads.internal;

import android.content.Context;

public final class ContextTaskFactory implements SignalSource {
    public final Context context;
    public final TaskExecutor taskRunner;

    public ContextTaskFactory(Context context, BackgroundExecutor executor) {
        this.context = context;
        this.taskRunner = executor;
    }

    @Override
    public final int getSourceId() {
        return 18;
    }

    @Override
    public final FutureResult produceSignal() {
        return this.taskRunner.submit(new ContextSignalTask(this, 1));
    }
}
