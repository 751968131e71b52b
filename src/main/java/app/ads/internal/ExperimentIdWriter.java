/*
 * Writes the experiment ids into a JSON object as one comma-separated "eid" string.
 */
package app.ads.internal;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdWriter implements SignalWriter {
   public final List experimentIds;

   public ExperimentIdWriter(List experimentIds) {
      this.experimentIds = experimentIds;
   }

   @Override
   public final void write(Object target) {
      JSONObject json = (JSONObject) target;

      try {
         // TextUtils.join uses each element's toString, so the ids "a" and "b" become "a,b".
         json.put("eid", TextUtils.join(",", experimentIds));
         return;
      } catch (JSONException e) {
         zze.zza("Failed putting experiment ids.");
         return;
      }
   }
}
