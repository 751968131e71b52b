/*
 * Runs one of several unrelated actions chosen by an integer kind, and each action casts the
 * stored target to the type its kind expects. The actions reset a billing connection, send a pause
 * command to a player, apply a computed volume, clear a flag, tear down held views and references
 * under a lock, or pass a value built by fh1.d onward. A target of the wrong type for its kind
 * fails with ClassCastException when run is called.
 */
package app.billing;

import java.io.IOException;

import app.billing.j0_2;
import app.billing.l0_2;
import app.ads.internal.a70;
import app.ads.internal.d60;
import app.ads.internal.fh1;
import app.ads.internal.jh0;
import app.ads.internal.jp0;
import app.ads.internal.l80;
import app.ads.internal.lf1;
import app.ads.internal.np0;
import app.ads.internal.qn2;
import app.ads.internal.t60;
import app.ads.internal.v50;
import app.ads.internal.vs;
import app.ads.internal.w40;
import app.ads.internal.w50;
import app.ads.internal.wf1;
import app.ads.internal.y80;
import app.ads.internal.zh2;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 through 7 have their own cases, and every other value falls to
     * the default.
     */
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 resets the state in connection.d to 0 with a null f, which is the same
                // reset TaskCallable kind 0 applies when setup fails, and then reports l0_2.m
                // through connection.a.
                j0_2 connection = (j0_2) this.target;
                connection.d.a = 0;
                connection.d.f = null;
                connection.a(l0_2.m);
                return;
            case 1:
                ((vs) this.target).zzc();
                return;
            case 2:
                // Nothing happens when q is null; otherwise the object is sent "pause", b runs, h
                // is cleared, and g is called last on the same object.
                w50 current = ((v50) this.target).q;
                if (current != null) {
                    d60 controller = (d60) current;
                    controller.c("pause");
                    controller.b();
                    controller.h = false;
                    ((d60) ((v50) this.target).q).g();
                }
                return;
            case 3:
                a70 host = (a70) this.target;
                t60 settings = host.b;
                // Volume is 0 unless settings.c is set, and then it is 0 if settings.e is set,
                // else settings.f. Example: c true, e false and f 0.4 give 0.4, while c false
                // gives 0 whatever f is.
                float volume = 0.0f;
                float candidate = settings.e ? 0.0f : settings.f;
                if (settings.c) {
                    volume = candidate;
                }
                l80 player = host.i;
                // Without a player the request is only logged and dropped, not kept for later.
                if (player == null) {
                    w40.zzj("Trying to set volume before player is initialized.");
                    return;
                }
                try {
                    // Lets the compiler accept the IOException handler below.
                    if (false) {
                        throw (IOException) null;
                    }
                    zh2 engine = player.i;
                    // If the player exists but its field i is null, the volume is skipped without
                    // any log.
                    if (engine != null) {
                        engine.m(volume);
                        return;
                    }
                    return;
                } catch (IOException e) {
                    // Any IOException is logged with an empty message, and the runnable then ends
                    // normally.
                    w40.zzk("", e);
                    return;
                }
            case 4:
                ((jh0) this.target).d = false;
                return;
            case 5:
                // zzi runs on owner.k before the lock is taken, so it is not serialized with the
                // cleanup below.
                jp0 owner = (jp0) this.target;
                owner.k.zzi();
                np0 state = owner.j;
                // Holding the monitor of state means code synchronized on the same object never
                // sees the views half destroyed.
                synchronized (state) {
                    y80 firstView = state.i;
                    // Each view is destroyed before its field is nulled and a null field is
                    // skipped, so a second pass finds all three null and destroys nothing again.
                    if (firstView != null) {
                        firstView.destroy();
                        state.i = null;
                    }
                    y80 secondView = state.j;
                    if (secondView != null) {
                        secondView.destroy();
                        state.j = null;
                    }
                    y80 thirdView = state.k;
                    if (thirdView != null) {
                        thirdView.destroy();
                        state.k = null;
                    }
                    state.l = null;
                    state.u.clear();
                    state.v.clear();
                    state.b = null;
                    state.c = null;
                    state.d = null;
                    state.e = null;
                    state.h = null;
                    state.m = null;
                    state.o = null;
                    state.p = null;
                    state.r = null;
                    state.s = null;
                    state.t = null;
                }
                return;
            case 6:
                ((lf1) this.target).d.c(fh1.d(6, (String) null, (Throwable) null));
                return;
            case 7:
                ((wf1) this.target).d.c(fh1.d(6, (String) null, (Throwable) null));
                return;
            default:
                ((qn2) this.target).B = true;
                return;
        }
    }
}
