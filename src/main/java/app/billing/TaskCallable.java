/*
 * Runs one of three jobs chosen by an integer kind and returns its result. Kind 0 probes the
 * billing service for the highest supported API versions for subscriptions and for in-app items,
 * and records them with derived feature flags on connection.d. It then sets the connection state
 * and reports the outcome through connection.a, returning null. Kind 1 gathers several context and
 * device values into a qb1, and any other kind returns a vc1 wrapping an empty JSONObject.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.billing.d_2;
import app.billing.j0_2;
import app.billing.l0_2;
import app.ads.internal.pb1;
import app.ads.internal.qb1;
import app.ads.internal.vc1;

public final class TaskCallable implements Callable {
    /**
     * Selects the job in call: 0 and 1 have their own cases, and all other values fall to the
     * default.
     */
    public final int kind;
    public final Object target;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        int responseCode;
        int apiVersion;
        switch (this.kind) {
            case 0:
                j0_2 connection = (j0_2) this.target;
                // If connection.b is already set when checked under the connection.a lock, setup
                // is abandoned and nothing is reported.
                synchronized (connection.a) {
                    if (connection.b) {
                        return null;
                    }
                }
                Bundle bundle;
                if (!TextUtils.isEmpty((CharSequence) null)) {
                    bundle = androidx.appcompat.widget.y0_2.a("accountName", null);
                } else {
                    bundle = null;
                }
                // Starting at 3 means an exception before the first probe leaves a nonzero code,
                // so the failure result is reported.
                responseCode = 3;
                try {
                    String packageName = connection.d.e.getPackageName();
                    // Highest API version from 17 down to 3 that supports subscriptions, 0 if none does.
                    apiVersion = 17;
                    while (true) {
                        if (apiVersion < 3) {
                            apiVersion = 0;
                            break;
                        }
                        if (bundle == null) {
                            responseCode = connection.d.f.Q(apiVersion, packageName, "subs");
                        } else {
                            responseCode = connection.d.f.a2(apiVersion, packageName, "subs", bundle);
                        }
                        if (responseCode == 0) {
                            break;
                        }
                        apiVersion--;
                    }
                    d_2 client = connection.d;
                    // h is true only when a subscription probe from 17 down to 3 returned 0;
                    // otherwise the loop ended with apiVersion set to 0.
                    client.h = apiVersion >= 3;
                    if (apiVersion < 3) {
                        ea.i_2.f("BillingClient", "In-app billing API does not support subscription on this device.");
                    }
                    // Same descending probe for in-app items: the first version that returns 0 is
                    // stored in d.i, and if none does, d.i keeps its previous value.
                    for (apiVersion = 17; apiVersion >= 3; apiVersion--) {
                        if (bundle == null) {
                            responseCode = connection.d.f.Q(apiVersion, packageName, "inapp");
                        } else {
                            responseCode = connection.d.f.a2(apiVersion, packageName, "inapp", bundle);
                        }
                        if (responseCode == 0) {
                            connection.d.i = apiVersion;
                            break;
                        }
                    }
                    d_2 updatedClient = connection.d;
                    int inAppVersion = updatedClient.i;
                    // Each flag marks a minimum version. Example: i = 15 gives n, m, l, k and j
                    // true and o and p false, while i = 17 sets all seven.
                    updatedClient.p = inAppVersion >= 17;
                    updatedClient.o = inAppVersion >= 16;
                    updatedClient.n = inAppVersion >= 15;
                    updatedClient.m = inAppVersion >= 14;
                    updatedClient.l = inAppVersion >= 10;
                    updatedClient.k = inAppVersion >= 9;
                    updatedClient.j = inAppVersion >= 6;
                    if (inAppVersion < 3) {
                        ea.i_2.g("BillingClient", "In-app billing API version 3 is not supported on this device.");
                    }
                    // responseCode now holds the last in-app probe, so 0 means a version was found
                    // and state 2 is set; otherwise the state is reset as in SwitchRunnable kind
                    // 0.
                    if (responseCode == 0) {
                        connection.d.a = 2;
                    } else {
                        connection.d.a = 0;
                        connection.d.f = null;
                    }
                } catch (Exception e) {
                    // Any exception thrown while probing resets the state to 0 and drops f.
                    ea.i_2.h("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    connection.d.a = 0;
                    connection.d.f = null;
                }
                // Reports l0_2.k when the last recorded code is 0, and l0_2.a otherwise.
                connection.a(responseCode == 0 ? l0_2.k : l0_2.a);
                return null;
            case 1:
                pb1 source = (pb1) this.target;
                boolean wrapperFlag = r9.c_2.a(source.b).c();
                zzt.zzp();
                boolean contextFlag = zzs.zzA(source.b);
                String sourceValue = source.c.a;
                zzt.zzp();
                boolean deviceFlag = zzs.zzB();
                zzt.zzp();
                ApplicationInfo applicationInfo = source.b.getApplicationInfo();
                // targetSdk stays 0 when the context has no ApplicationInfo.
                int targetSdk = 0;
                if (applicationInfo != null) {
                    targetSdk = applicationInfo.targetSdkVersion;
                }
                // The last two values come from DynamiteModule d and a for the ads dynamite module
                // name, with d called with false as its third argument.
                return new qb1(wrapperFlag, contextFlag, sourceValue, deviceFlag, targetSdk, DynamiteModule.d(source.b, "com.google.android.gms.ads.dynamite", false), DynamiteModule.a(source.b, "com.google.android.gms.ads.dynamite"));
            default:
                // Any kind other than 0 or 1 returns a vc1 built from a new empty JSONObject and
                // 0.
                JSONObject json = new JSONObject();
                return new vc1(json, 0);
        }
    }
}
