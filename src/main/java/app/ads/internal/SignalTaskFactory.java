/*
 * A signal source with id 35 that submits a TaskCallable for this object to its executor and
 * returns the future. The field names do not match their contents: provider holds the executor,
 * taskRunner the Context and context the ClientInfo.
 */
package app.ads.internal;

import android.content.Context;

import app.billing.TaskCallable;

public final class SignalTaskFactory implements SignalSource {
    public final TaskExecutor provider;
    public final Context taskRunner;
    public final ClientInfo context;

    public SignalTaskFactory(BackgroundExecutor executor, Context context, ClientInfo clientInfo) {
        this.provider = executor;
        this.taskRunner = context;
        this.context = clientInfo;
    }

    @Override
    public final int getSourceId() {
        return 35;
    }

    @Override
    public final FutureResult produceSignal() {
        return this.provider.submit(new TaskCallable(this, 1));
    }
}
