/*
 * Maps feature topic codes to paywall placement names and starts FentenoActivity with the extras
 * it reads. getPlacementName parses the code with VipFeatureTopic.fromCode and returns one of the
 * placement constants, with the numeric default sent as the string "1".
 */
package com.telrevo.karaoke.fenteno;

import android.app.Activity;
import android.content.Intent;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.VipFeature;

public class FentenoUtilities {

    public static final String FENTENO_PLACEMENT_DISCOUNT_AI = "ai_songs_discount";
    public static final String FENTENO_PLACEMENT_AI = "ai_songs";
    public static final String FENTENO_PLACEMENT_EDITOR_EFFECTS = "editor_effects";
    public static final String FENTENO_PLACEMENT_EDITOR_SAVE = "editor_save";
    public static final String FENTENO_PLACEMENT_SELECT_PARTS = "select_parts";

    /**
     * Numeric placement passed around as String.valueOf, which gives "1".
     */
    public static final int FENTENO_PLACEMENT = 1;

    /**
     * An empty topic returns the default placement without parsing the code.
     */
    public static String getPlacementName(String topic) {
        if (!Utilities.isNotEmpty(topic)) {
            return String.valueOf(FentenoUtilities.FENTENO_PLACEMENT);
        }
        VipFeature.VipFeatureTopic vipFeatureTopic = VipFeature.VipFeatureTopic.fromCode(topic);
        // Only these five topics reach the switch; any other parsed value gets the default
        // placement.
        if (vipFeatureTopic == VipFeature.VipFeatureTopic.STYLES || vipFeatureTopic == VipFeature.VipFeatureTopic.FULL_SONG || vipFeatureTopic == VipFeature.VipFeatureTopic.EDITOR_SAVE || vipFeatureTopic == VipFeature.VipFeatureTopic.EDITOR_EFFECTS || vipFeatureTopic == VipFeature.VipFeatureTopic.SELECT_PARTS) {
            switch (vipFeatureTopic) {
                case STYLES:
                    // STYLES shares the default placement, "1".
                    return String.valueOf(FentenoUtilities.FENTENO_PLACEMENT);
                case FULL_SONG:
                // FULL_SONG and SELECT_PARTS both open the "select_parts" placement.
                case SELECT_PARTS:
                    return FentenoUtilities.FENTENO_PLACEMENT_SELECT_PARTS;
                case EDITOR_SAVE:
                    return FentenoUtilities.FENTENO_PLACEMENT_EDITOR_SAVE;
                case EDITOR_EFFECTS:
                    return FentenoUtilities.FENTENO_PLACEMENT_EDITOR_EFFECTS;
                default:
                    return String.valueOf(FentenoUtilities.FENTENO_PLACEMENT);
            }
        } else {
            return String.valueOf(FentenoUtilities.FENTENO_PLACEMENT);
        }
    }

    /**
     * The extra keys must match those read in FentenoActivity.onCreate. A null or empty
     * placementId lets the activity choose the placement. Launch failures are only logged.
     */
    public static void openFentenoActivity(Activity activity, boolean isAI, String placementId) {
        try {
            Intent intent = new Intent(activity, FentenoActivity.class);
            intent.putExtra("isAI", isAI);
            intent.putExtra("extraPlacementId", placementId);

            // Any exception from building or starting the intent is caught below and written to
            // the log.
            activity.startActivity(intent);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }
}
