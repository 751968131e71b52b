/*
 * Passes each callback on to the wrapped listener; on success it also stores an entry under the
 * asset's name in a shared JSON record.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.k.f_2;

import org.json.JSONObject;

/**
 * Forwards to the delegate listener and records each saved asset.
 */
public final class b_2$1 implements f_2 {
    public b_2 b;
    public f_2 a;

    public b_2$1(b_2 caching, f_2 listener) {
        this.b = caching;
        this.a = listener;
    }

    @Override
    public final void a(c_2 asset, e_2 error) {
        // Failures are only forwarded; nothing is recorded.
        a.a(asset, error);
    }

    @Override
    public final void a(c_2 asset) {
        a.a(asset);
        try {
            b_2$1$a cardAsset = new b_2$1$a();
            d_2 assets = b.d;
            String name = asset.getName();

            // Locking makes the read, put and write-back one step for threads syncing on the same
            // object.
            synchronized (assets) {
                JSONObject json = assets.a();
                json.put(name, cardAsset);
                assets.b(json);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; the delegate was already notified.
            e.printStackTrace();
        }
    }
}
