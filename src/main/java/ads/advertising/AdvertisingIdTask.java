/*
 * Reads two values from the context through h.C and h.D and stores each non-empty one in the
 * collector: the first as a string under "gaid", the second parsed to a Boolean under "lat". Then
 * it clears the collector's b flag.
 */
package ads.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.h;

public final class AdvertisingIdTask implements Runnable {

    public com.ironsource.environment.c.a_2 collector;

    public Context context;

    public AdvertisingIdTask(com.ironsource.environment.c.a_2 collector, Context context) {
        this.collector = collector;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            com.ironsource.environment.c.a_2 collector = this.collector;
            Context context = this.context;
            if (context != null) {
                String advertisingId = h.C(context);
                if (!TextUtils.isEmpty(advertisingId)) {
                    collector.a("gaid", advertisingId);
                }
                String limitAdTracking = h.D(context);
                if (!TextUtils.isEmpty(limitAdTracking)) {
                    collector.a("lat", Boolean.valueOf(Boolean.parseBoolean(limitAdTracking)));
                }
            }
        } catch (Exception unused) {
        }
        // This runs even when the context is null or a lookup threw, because the catch swallows
        // every Exception.
        this.collector.b.set(false);
    }

}
