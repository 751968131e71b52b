/*
 * Gives out the Context held in the AdModule's payload, passed through Checks.checkNotNull; get()
 * and getContext() read the same field in the same way.
 */
package app.ads.internal;

import android.content.Context;

public final class ContextProvider implements InstanceFactory {
    public final AdModule player;

    public ContextProvider(AdModule module) {
        this.player = module;
    }

    public final Context getContext() {
        Context context = (Context) this.player.payload;
        Checks.checkNotNull(context);
        return context;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.player.payload;
        Checks.checkNotNull(context);
        return context;
    }
}
