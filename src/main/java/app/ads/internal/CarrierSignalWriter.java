/*
 * Copies carrier and network readings into a request Bundle. The carrier name, carrier id, gnt and
 * pt go in as top-level keys, and the active network state and metered flag go into a nested
 * device → network bundle.
 */
package app.ads.internal;

import android.os.Bundle;
import android.text.TextUtils;

public final class CarrierSignalWriter implements SignalWriter {
   public final String carrier;
   public final int carrierId;
   public final int gnt;
   public final int pt;
   public final boolean meteredNetwork;
   public final int activeNetworkState;

   public CarrierSignalWriter(String carrier, int carrierId, int gnt, int pt, boolean meteredNetwork, int activeNetworkState) {
      this.carrier = carrier;
      this.carrierId = carrierId;
      this.gnt = gnt;
      this.pt = pt;
      this.meteredNetwork = meteredNetwork;
      this.activeNetworkState = activeNetworkState;
   }

   @Override
   public final void write(Object target) {
      Bundle bundle = (Bundle) target;
      String carrier = this.carrier;
      // The flag passed here is false when the name is null or empty, since TextUtils.isEmpty
      // treats both alike.
      BundleHelper.putStringIf(bundle, "carrier", carrier, !TextUtils.isEmpty(carrier));
      int carrierId = this.carrierId;
      // -2 marks an unavailable carrier id
      if ((carrierId == -2 ? 0 : 1) != 0) {
         bundle.putInt("cnt", carrierId);
      }
      bundle.putInt("gnt", gnt);
      bundle.putInt("pt", pt);
      // Each nested bundle is put back under its own key, so one that was newly made ends up
      // attached to its parent.
      Bundle deviceBundle = BundleHelper.getOrCreateBundle(bundle, "device");
      bundle.putBundle("device", deviceBundle);
      Bundle networkBundle = BundleHelper.getOrCreateBundle(deviceBundle, "network");
      deviceBundle.putBundle("network", networkBundle);
      networkBundle.putInt("active_network_state", activeNetworkState);
      networkBundle.putBoolean("active_network_metered", meteredNetwork);
   }
}
