/*
 * Groups several unrelated roles, chosen by the int `type` each constructor sets, with `payload`
 * and `extra` holding the objects each role casts. Type 7 builds a name-to-handler map that
 * dispatch consults to run da.q calls, falling back to the g0_2 in extra. Type 1 resolves string
 * resources by name. Type 2 forwards success and failure to a wrapped gv1 after queuing a task.
 * Other zzb types push a loaded y80 into a jp0. Type 9 describes a subscription-state change as
 * JSON. queryProviderValue looks up a provider string through a shared, versioned cache in x4_2.
 */
package app.billing;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.appsflyer.R;
import com.onesignal.OSSubscriptionState;

import da.f5_2;
import da.w4_2;
import da.x4_2;
import da.y4_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ads.internal.a01;
import app.ads.internal.gi2;
import app.ads.internal.gv1;
import app.ads.internal.hi2;
import app.ads.internal.hl1;
import app.ads.internal.i50;
import app.ads.internal.jh0;
import app.ads.internal.jp0;
import app.ads.internal.np0;
import app.ads.internal.to;
import app.ads.internal.y80;
import app.ads.internal.yh2;
import app.ads.internal.zg0;

public final class Dispatcher implements gv1, a01 {
    public final int type;
    public Object payload;
    public Object extra;

    /**
     * Types other than 7 get a fresh hl1 in payload and a yh2 wrapping that same hl1 in extra, so
     * both fields share one instance.
     */
    public Dispatcher(int i) {
        this.type = i;
        if (i != 7) {
            this.payload = new hl1();
            hl1 inner = (hl1) this.payload;
            this.extra = new yh2(inner);
            return;
        }
        // Type 7 maps function names to their handlers, with a fallback handler in extra.
        this.payload = new HashMap();
        this.extra = new da.g0_2();
        // register keys each handler under every name it reports, so a later registration of the
        // same name replaces an earlier one in the map.
        register(new da.w_2());
        register(new da.y_2());
        register(new da.z());
        register(new da.c0_2());
        register(new da.e0_2());
        register(new da.f0_2());
        register(new da.h0_2());
    }

    @Override
    public final void zza(Object obj) {
        switch (this.type) {
            case 5:
                hi2 result = (hi2) obj;
                return;
            default:
                hi2 value = (hi2) obj;
                return;
        }
    }

    @Override
    public final void zzb(Object obj) {
        // Type 2 acts as a forwarding wrapper. It first queues a SwitchRunnable for the jh0 in
        // extra on the i50.e executor, then passes the response on to the gv1 in payload; zza does
        // the same for failures.
        switch (this.type) {
            case 2:
                zg0 response = (zg0) obj;
                jh0 owner = (jh0) this.extra;
                i50.e.execute(new SwitchRunnable(owner, 4));
                ((gv1) this.payload).zzb(response);
                return;
            // Every other type expects extra to be a jp0, as the type 3 constructor sets up. It
            // stores the loaded y80 in the loader's np0 state under that state's lock, then calls
            // s with the name in payload and signals TRUE through F.
            default:
                y80 loaded = (y80) obj;
                np0 state = ((jp0) this.extra).j;
                synchronized (state) {
                    state.k = loaded;
                }
                ((jp0) this.extra).s((String) this.payload, true);
                ((jp0) this.extra).F.g(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void zza(Throwable th) {
        switch (this.type) {
            case 2:
                jh0 owner = (jh0) this.extra;
                i50.e.execute(new SwitchRunnable(owner, 4));
                ((gv1) this.payload).zza(th);
                return;
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            // Type 9 renders {"from": ..., "to": ...} from b() of the two OSSubscriptionState
            // objects. If building the JSON throws, the trace is printed and whatever was added so
            // far is returned.
            case 9:
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("from", ((OSSubscriptionState) this.payload).b());
                    jSONObject.put("to", ((OSSubscriptionState) this.extra).b());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return jSONObject.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Argument order differs from the (int, Object, Object) constructor below, which stores its
     * first object in extra and its second in payload.
     */
    public Dispatcher(Object obj, Object obj2, int i) {
        this.type = i;
        this.payload = obj;
        this.extra = obj2;
    }

    public Dispatcher(jp0 loader) {
        this.type = 3;
        this.extra = loader;
        // The fixed name "Google" is what zzb later passes to jp0.s.
        this.payload = "Google";
    }

    public Dispatcher(gi2 first, to second) {
        this.type = 6;
        this.payload = first;
        this.extra = second;
    }

    public Dispatcher(int i, Object obj, Object obj2) {
        this.type = i;
        this.payload = obj2;
        this.extra = obj;
    }

    public Dispatcher(Context context) {
        this.type = 1;
        k9.o_2.i(context);
        Resources resources = context.getResources();
        this.payload = resources;
        // The package name comes from a known string resource, so getStringResource searches the
        // package that owns that resource.
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final String getStringResource(String str) {
        int identifier = ((Resources) this.payload).getIdentifier(str, "string", (String) this.extra);
        // getIdentifier returns 0 when no string of that name exists, and that case returns null
        // instead of calling getString with an invalid id.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.payload).getString(identifier);
    }

    /**
     * Values other than da.q pass through unchanged. A da.q call is routed by its name a to the
     * registered handler, or else to the fallback in extra, along with the frame and the argument
     * list b; this needs the type 7 layout, where payload is the handler map.
     */
    public final da.p_2 dispatch(androidx.fragment.app.h0_2 frame, da.p_2 value) {
        y4_2.c(frame);
        if (!(value instanceof da.q)) {
            return value;
        }
        da.q call = (da.q) value;
        String str = call.a;
        ArrayList arrayList = call.b;
        return (((Map) this.payload).containsKey(str) ? (da.x_2) ((Map) this.payload).get(str) : (da.g0_2) this.extra).a(str, frame, arrayList);
    }

    /**
     * Reads the string stored under the key in extra from the content provider at x4_2.a, using a
     * process-wide cache in x4_2 that is guarded by the class lock.
     */
    public final Object queryProviderValue() {
        String str;
        Object obj;
        f5_2 source = (f5_2) this.payload;
        String key = (String) this.extra;
        ContentResolver contentResolver = source.a.getContentResolver();
        Uri uri = x4_2.a;
        Object version;
        synchronized (x4_2.class) {
            // The first call creates the cache and registers a w4_2 observer on the URI. Later
            // calls clear every cache map whenever flag d was set, and replace j with a new token
            // object.
            if (x4_2.e == null) {
                x4_2.d.set(false);
                x4_2.e = new HashMap();
                x4_2.j = new Object();
                contentResolver.registerContentObserver(x4_2.a, true, new w4_2());
            } else if (x4_2.d.getAndSet(false)) {
                x4_2.e.clear();
                x4_2.f.clear();
                x4_2.g.clear();
                x4_2.h.clear();
                x4_2.i.clear();
                x4_2.j = new Object();
            }
            // version snapshots the current token, so a value fetched outside the lock is stored
            // only if no reset happened meanwhile. A key already cached, even as null, returns
            // without a query.
            version = x4_2.j;
            if (x4_2.e.containsKey(key)) {
                String str3 = (String) x4_2.e.get(key);
                return str3 != null ? str3 : null;
            }
            int length = x4_2.k.length;
        }
        // The query runs outside the lock with the key as its only selection argument; a null
        // cursor yields null and caches nothing.
        Cursor query = contentResolver.query(x4_2.a, null, null, new String[]{key}, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    // Column 1 of the first row holds the value. When there is no row, null is
                    // cached for the key so later calls skip the query.
                    String string = query.getString(1);
                    str = (string == null || !string.equals(null)) ? string : null;
                    synchronized (x4_2.class) {
                        // Only cache the result if the cache was not reset meanwhile.
                        if (version == x4_2.j) {
                            x4_2.e.put(key, str);
                        }
                    }
                } else {
                    synchronized (x4_2.class) {
                        if (version == x4_2.j) {
                            x4_2.e.put(key, null);
                        }
                    }
                    str = null;
                }
                query.close();
                obj = str != null ? str : null;
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        } else {
            obj = null;
        }
        return obj;
    }

    public final void register(da.x_2 function) {
        Iterator it = ((ArrayList) function.a).iterator();
        while (it.hasNext()) {
            ((Map) this.payload).put(((da.i0_2) it.next()).zzb().toString(), function);
        }
    }
}
