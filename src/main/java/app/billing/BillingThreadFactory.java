/*
 * Wraps the default executor thread factory so that each thread it creates is named
 * PlayBillingLibrary- plus a counter that starts at 1.
 */
package app.billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement is atomic, so concurrent calls still get distinct numbers, handed out as
        // 1, 2, 3 in call order.
        thread.setName("PlayBillingLibrary-" + threadCount.getAndIncrement());
        return thread;
    }
}
