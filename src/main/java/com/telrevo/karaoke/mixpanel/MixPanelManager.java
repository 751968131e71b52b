/*
 * Sends analytics events to Mixpanel through one shared manager instance. init must run first: it
 * stores the context from which the Mixpanel client is obtained under MIXPANEL_TOKEN. identify
 * sets the distinct id, startExperiment records an experiment start with its name and variant as
 * event properties, and track sends any named event. Both event paths convert an Android Bundle to
 * a JSONObject first. identify, startExperiment and track catch exceptions and log them instead of
 * throwing.
 */
package com.telrevo.karaoke.mixpanel;

import android.content.Context;
import android.os.Bundle;

import com.telrevo.karaoke.Utilities;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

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
    /**
     * Property keys under which startExperiment sends the experiment and variant names with the
     * EXPERIMENT_STARTED event.
     */
    public static final String VARIANT_NAME = "Variant name";
    //################################################################################################
    // Fields
    //################################################################################################
    private static MixPanelManager instance = null;

    private Context context = null;
    private MixpanelAPI mixpanelAPI = null;
    //################################################################################################
    // Methods
    //################################################################################################
    public static MixPanelManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check stops two threads that both saw null from each creating one.
        if (MixPanelManager.instance == null) {
            synchronized (MixPanelManager.class) {
                if (MixPanelManager.instance == null) MixPanelManager.instance = new MixPanelManager();
            }
        }

        return MixPanelManager.instance;
    }

    private MixpanelAPI getMixpanelAPI() {
        // The client obtained below is returned but not stored in this field, so each call asks
        // MixpanelAPI.getInstance again.
        if (this.mixpanelAPI != null) return this.mixpanelAPI;

        Context context = this.context;
        MixpanelAPI api = null;
        // Before init the context is null and this returns null; the callers' calls on it then
        // throw, and their catch blocks log the exception.
        if (context != null) {
            // One instance per token and application context
            api = MixpanelAPI.getInstance(context, MixPanelManager.MIXPANEL_TOKEN, false);
        }
        return api;
    }

    private JSONObject bundleToJSONObject(Bundle bundle) {
        // A null bundle gives null, which track passes on as the event properties.
        if (bundle == null) return null;

        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    // Each value goes through JSONObject.wrap; a key whose put fails is logged and
                    // skipped, while the rest are still copied.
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
        this.context = context;
        // Calls getMixpanelAPI once so the client is obtained at init; its return value is
        // dropped.
        this.getMixpanelAPI();
    }

    public void identify(String distinctId) {
        // Null or empty ids are ignored.
        if (!Utilities.isNotEmpty(distinctId)) return;
        try {
            this.getMixpanelAPI().identify(distinctId);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void startExperiment(MixPanelExperiment mixPanelExperiment) {
        try {
            // An experiment lacking a name or a variant sends nothing.
            if (!MixPanelExperiment.isOK(mixPanelExperiment)) return;
            Bundle bundle = new Bundle();

            bundle.putString(MixPanelManager.EXPERIMENT_NAME, mixPanelExperiment.getName());
            bundle.putString(MixPanelManager.VARIANT_NAME, mixPanelExperiment.getVariantName());

            JSONObject jsonObject = this.bundleToJSONObject(bundle);

            this.getMixpanelAPI().track(MixPanelManager.EXPERIMENT_STARTED, jsonObject);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void track(String eventName, Bundle bundle) {
        try {
            JSONObject jsonObject = this.bundleToJSONObject(bundle);
            // The event name is passed on as given, with no emptiness check.
            this.getMixpanelAPI().track(eventName, jsonObject);
        }
        catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }
}
