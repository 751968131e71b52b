/*
 * A signal consumer that writes the stored version string into the given Bundle under the key
 * "omid_v".
 */
package app.ads.internal;

import android.os.Bundle;

public final class OmidVersionListener implements SignalConsumer {
    public final String version;

    public OmidVersionListener(String str) {
        this.version = str;
    }

    @Override
    public final void accept(Object obj) {
        BundleUtil.putString("omid_v", (Bundle) obj, this.version);
    }
}
