/*
 * Holds one experiment name and one variant name and converts them to and from JSON with Gson,
 * which uses the field names as keys. isOK is the check MixPanelManager.startExperiment applies
 * before tracking. toObject and toString form the JSON round trip, and each returns null instead
 * of throwing.
 */
package com.telrevo.karaoke.mixpanel;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class MixPanelExperiment {
    public static final String TAG_EXPERIMENT_NAME = "experimentName";
    public static final String TAG_VARIANT_NAME = "variantName";
    //################################################################################################
    // Variants
    //################################################################################################
    public static final String VARIANT_BASELINE = "Baseline";
    public static final String VARIANT_A = "A";
    //################################################################################################
    // Fields
    //################################################################################################
    public String name = null;
    public String variantName = null;
    //################################################################################################
    // Methods
    //################################################################################################
    public MixPanelExperiment() {
        super();
    }

    public static boolean isOK(MixPanelExperiment mixPanelExperiment) {
        // Both the name and the variant must be non-empty; a null object fails too.
        return mixPanelExperiment != null && Utilities.isNotEmpty(mixPanelExperiment.getName()) && Utilities.isNotEmpty(mixPanelExperiment.getVariantName());
    }

    public static MixPanelExperiment toObject(String stringObject) {
        MixPanelExperiment mixPanelExperiment = null;
        try {
            // Null or empty text, and JSON that Gson cannot parse, both give null.
            if (Utilities.isNotEmpty(stringObject)) mixPanelExperiment = new Gson().fromJson(stringObject, MixPanelExperiment.class);
        }
        catch (Exception e) { }
        return mixPanelExperiment;
    }
    // Getters
    public String getName() {
        return name;
    }

    public String getVariantName() {
        return variantName;
    }
    // Setter (Builder)
    public MixPanelExperiment setName(String name) {
        // Setters return this so calls can be chained, as in new
        // MixPanelExperiment().setName(n).setVariantName(v).
        this.name = name;
        return this;
    }

    public MixPanelExperiment setVariantName(String variantName) {
        this.variantName = variantName;
        return this;
    }
    // toString
    @Override
    public String toString() {
        String stringObject = null;
        try {
            // A failed serialization leaves the result null rather than throwing.
            stringObject = new GsonBuilder().create().toJson(this, MixPanelExperiment.class);
        }
        catch (Exception e) { }
        return stringObject;
    }
}
