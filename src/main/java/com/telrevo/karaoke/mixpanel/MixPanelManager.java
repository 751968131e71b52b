package com.telrevo.karaoke.mixpanel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import ca.ia_2;

import com.telrevo.karaoke.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tf.f_2;

/**
 * Singleton that sends identify calls, experiment-start events and tracked events, built from the
 * context given to init.
 */
public class MixPanelManager {
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    /**
     * To track the log of the experiments
     */
    //################################################################################################
    // Event
    //################################################################################################
    public static final String EXPERIMENT_STARTED = "$experiment_started";
    //################################################################################################
    // Event properties
    //################################################################################################
    public static final String EXPERIMENT_NAME = "Experiment name";
    public static final String VARIANT_NAME = "Variant name";
    //################################################################################################
    // Fields
    //################################################################################################
    private static MixPanelManager instance = null;

    private Context context = null;
    private f_2 mixpanelAPI = null;
    //################################################################################################
    // Methods
    //################################################################################################
    public static MixPanelManager getInstance() {
        // Double-checked locking means only the first callers take the lock, and at most one
        // instance is created.
        if (MixPanelManager.instance == null) {
            synchronized (MixPanelManager.class) {
                if (MixPanelManager.instance == null) MixPanelManager.instance = new MixPanelManager();
            }
        }

        return MixPanelManager.instance;
    }

    /**
     * Returns null when init has not supplied a context, or when the app lacks the INTERNET
     * permission. Callers then throw, and their catch blocks log the error and drop the event.
     */
    private f_2 getMixpanelAPI() {
        if (this.mixpanelAPI != null) return this.mixpanelAPI;

        Context context = this.context;
        f_2 api = null;
        if (context != null) {
            HashMap instancesByToken = f_2.k;
            // Lookup and insert into the shared map happen under its lock, so two threads cannot
            // create two instances for the same token and application context.
            synchronized (instancesByToken) {
                Context applicationContext = context.getApplicationContext();
                if (f_2.m == null) {
                    f_2.m = f_2.l.a(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null);
                }
                // One instance per token and application context
                Map instancesByContext = (Map) instancesByToken.get(MixPanelManager.MIXPANEL_TOKEN);
                if (instancesByContext == null) {
                    instancesByContext = new HashMap<>();
                    instancesByToken.put(MixPanelManager.MIXPANEL_TOKEN, instancesByContext);
                }
                api = (f_2) instancesByContext.get(applicationContext);
                if (api == null) {
                    PackageManager packageManager = applicationContext.getPackageManager();
                    String packageName = applicationContext.getPackageName();
                    boolean isConfigurationOK = false;
                    if (packageManager != null && packageName != null) {
                        if (packageManager.checkPermission("android.permission.INTERNET", packageName) != PackageManager.PERMISSION_GRANTED) {
                            ia_2.n("MixpanelAPI.ConfigurationChecker",
                                    "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!");
                            if (ia_2.l(Log.INFO)) {
                                Log.i("MixpanelAPI.ConfigurationChecker",
                                        "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />");
                            }
                        } else {
                            isConfigurationOK = true;
                        }
                    } else {
                        ia_2.n("MixpanelAPI.ConfigurationChecker",
                                "Can't check configuration when using a Context with null packageManager or packageName");
                    }
                    // An instance is created and stored only after the permission check passes.
                    // Otherwise a later call runs the check again.
                    if (isConfigurationOK) {
                        api = new f_2(applicationContext, f_2.m);
                        f_2.f(context, api);
                        instancesByContext.put(applicationContext, api);
                    }
                }
                // Runs on every call under the lock, whether the instance was just created or
                // found in the map.
                f_2.b(context);
            }
        }
        return api;
    }

    /**
     * Returns null for a null bundle. A key whose value cannot be put is logged and skipped, and
     * the other keys are still added.
     */
    private JSONObject bundleToJSONObject(Bundle bundle) {
        if (bundle == null) return null;

        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    Utilities.logCat(e.toString());
                }
            }
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }

        return jsonObject;
    }
    //################################################################################################
    // Main Methods
    //################################################################################################
    public void init(Context context) {
        // Must run before identify, startExperiment or track, since the instance is built from
        // this context.
        this.context = context;
        this.getMixpanelAPI();
    }

    public void identify(String distinctId) {
        // Empty or null ids are ignored.
        if (!Utilities.isNotEmpty(distinctId)) return;
        try {
            this.getMixpanelAPI().e(distinctId);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void startExperiment(MixPanelExperiment mixPanelExperiment) {
        try {
            // Invalid experiments are dropped without sending anything.
            if (!MixPanelExperiment.isOK(mixPanelExperiment)) return;
            Bundle bundle = new Bundle();

            bundle.putString(MixPanelManager.EXPERIMENT_NAME, mixPanelExperiment.getName());
            bundle.putString(MixPanelManager.VARIANT_NAME, mixPanelExperiment.getVariantName());

            JSONObject jsonObject = this.bundleToJSONObject(bundle);

            this.getMixpanelAPI().h(MixPanelManager.EXPERIMENT_STARTED, jsonObject);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void track(String eventName, Bundle bundle) {
        try {
            // A null bundle sends the event with null properties.
            JSONObject jsonObject = this.bundleToJSONObject(bundle);
            this.getMixpanelAPI().h(eventName, jsonObject);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }
}
