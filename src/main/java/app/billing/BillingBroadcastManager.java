/*
 * Bundles several unrelated callback roles into one class. The `type` set by each constructor
 * picks which branch of zzb runs, and `payload` and `extra` hold the two objects that branch casts
 * and uses. Built with a Context, it owns a q0_2 receiver that unregisterReceiver detaches at most
 * once. With an fg1/ig1 pair it forwards both to a y80 result. With a y4_2 client and an nc_2
 * callback it turns an incoming ue_2 token into a Bearer be_2 credential. zza_4 deletes buffered
 * offline pings for the query id held in extra.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ca.be_2;
import ca.gd_2;
import ca.nc_2;
import ca.ue_2;
import ca.y4_2;

import app.ads.internal.dn1;
import app.ads.internal.fg1;
import app.ads.internal.gv1;
import app.ads.internal.ig1;
import app.ads.internal.mi1;
import app.ads.internal.n11;
import app.ads.internal.y80;

public final class BillingBroadcastManager implements gv1, mi1, gd_2, da.d0_2 {
    public final int type;
    public Object payload;
    public final Object extra;

    @Override
    public final void zza(String str) {
        ((nc_2) this.payload).b(rc.h.a(str));
    }

    @Override
    public final androidx.fragment.app.h0_2 a(da.p_2 value) {
        androidx.fragment.app.h0_2 frame = ((androidx.fragment.app.h0_2) this.payload).k();
        frame.o((String) this.extra, value);
        return frame;
    }

    @Override
    public final void zzb(Object obj) {
        // Only type 1 has its own branch; every other type takes the default path, which expects
        // obj to be a ue_2 and extra and payload to be set as the (y4_2, nc_2) constructor sets
        // them.
        switch (this.type) {
            case 1:
                ((y80) obj).Z((fg1) this.payload, (ig1) this.extra);
                return;
            default:
                ue_2 token = (ue_2) obj;
                // The credential is built from token fields b, a and c, with c boxed as a Long and
                // the token type fixed to "Bearer".
                be_2 credential = new be_2(token.b, token.a, Long.valueOf(token.c), "Bearer");
                ((y4_2) this.extra).b(credential, null, null, token.d, null, (nc_2) this.payload, this);
                return;
        }
    }

    @Override
    public final void zza(Throwable th) {
    }

    public BillingBroadcastManager(Context context, s_2 listener) {
        this.type = 0;
        this.payload = context;
        this.extra = new q0_2(this, listener);
    }

    public BillingBroadcastManager(dn1 value) {
        this.type = 3;
        this.extra = value;
    }

    public final void unregisterReceiver() {
        q0_2 receiver = (q0_2) this.extra;
        Context context = (Context) this.payload;
        // receiver.b records whether the receiver is registered. Clearing it after unregistering
        // makes a second call only log, instead of calling Context.unregisterReceiver again, which
        // Android rejects with an IllegalArgumentException.
        if (receiver.b) {
            context.unregisterReceiver((q0_2) receiver.c.extra);
            receiver.b = false;
            return;
        }
        ea.i_2.g("BillingBroadcastManager", "Receiver is not registered.");
    }

    public BillingBroadcastManager(y4_2 client, nc_2 callback) {
        this.type = 4;
        this.extra = client;
        this.payload = callback;
    }

    public BillingBroadcastManager(fg1 first, ig1 second) {
        this.type = 1;
        this.payload = first;
        this.extra = second;
    }

    @Override
    public final Object zza_4(Object obj) {
        String str = (String) this.extra;
        int state = n11.c;
        ((SQLiteDatabase) obj).delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?", new String[]{str, Integer.toString(0)});
        return null;
    }

    /**
     * This argument order puts the string into extra and the object into payload, so zza_4 reads
     * the string as the query id.
     */
    public BillingBroadcastManager(String str, int i, Object obj) {
        this.type = i;
        this.payload = obj;
        this.extra = str;
    }
}
