/*
 * Decides where the app goes after start-up, based on a registration test variant read from local
 * remote-config storage. moveToNextScreenByABRegistration opens the registration screen for the
 * "skip" and "no_skip" variants and passes along whether skipping is allowed. Any other value,
 * including "baseline", empty or missing, opens the main screen. toObject and toString convert the
 * variant holder to and from JSON with Gson.
 */
package com.telrevo.karaoke.remoteconfig;

import android.app.Activity;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.registration.RegistrationUtilities;

import com.google.gson.GsonBuilder;

public class RCLRegistration {

    public final static String BASELINE = "baseline";
    public final static String SKIP = "skip";
    public final static String NO_SKIP = "no_skip";



    /**
     * Defaults to the baseline variant, so a JSON value without this key leads to the main screen.
     */
    private String abRegistration = BASELINE;

    /**
     * Skipping is allowed unless val equals "no_skip", ignoring case. Null, empty and any other
     * value all allow skipping. For example, "NO_SKIP" gives false and "skip" gives true.
     */
    private static boolean canSkipRegistration(String val) {
        boolean canSkipRegistration = true;
        if (Utilities.isNotEmpty(val)) {
            if (val.equalsIgnoreCase(NO_SKIP)) {
                canSkipRegistration = false;
            }
        }
        return canSkipRegistration;
    }

    public static void moveToNextScreenByABRegistration(Activity myActivity) {

        String abRegistration = RemoteConfigLocalUtilities.getABRegistration(myActivity);
        // A switch on a null String throws NullPointerException, so null becomes "" and falls
        // through to the default branch.
        if (abRegistration == null) {
            abRegistration = "";
        }

        // The case labels match exact lowercase strings. A value such as "SKIP" therefore goes to
        // the main screen, even though canSkipRegistration ignores case.
        switch(abRegistration) {
            case RCLRegistration.SKIP:
            case RCLRegistration.NO_SKIP:
                // Here "skip" opens registration with skipping allowed, and "no_skip" opens it
                // with skipping disallowed.
                RegistrationUtilities.openRegistrationActivity(myActivity, canSkipRegistration(abRegistration));
                break;
            case RCLRegistration.BASELINE:
                // Baseline goes straight to the main screen
            default:
                Utilities.openMain(myActivity);
                break;
        }
    }

    /**
     * Returns null when val is empty or cannot be parsed, because the exception is swallowed.
     */
    public static RCLRegistration toObject(String val) {
        RCLRegistration registration = null;
        try {
            if (Utilities.isNotEmpty(val)) {
                Gson gson = new Gson();
                registration = gson.fromJson(val, RCLRegistration.class);
            }
        }
        catch (Exception e) {
        }
        return registration;
    }

    public String getABRegistration() {
        return abRegistration;
    }

    public RCLRegistration setABRegistration(String abRegistration) {
        this.abRegistration = abRegistration;
        return this;
    }

    /**
     * Returns null instead of throwing if serialization fails.
     */
    @Override
    public String toString() {
        String result = null;
        try {
            result = new GsonBuilder().create().toJson(this, RCLRegistration.class);
        }
        catch (Exception e) {
        }
        return result;
    }
}
