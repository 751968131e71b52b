/*
 * Builds the extra-parameter map for each ad lifecycle event (show, open, close, click, start,
 * end, reward, visibility, capping) and passes it, with its EventType, to the reportEvent method
 * inherited from BaseEventReporter. The AdUnitEventManager this reporter is built with goes to the
 * base class. Most methods send only the placement under "placement". The reward report skips
 * reportEvent and calls sendEvent on the inherited eventManager with a timestamp the caller
 * supplies. Whether an event gets an id at all depends on AdUnitEventManager's code tables for its
 * ad unit and origin.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import reporting.BaseEventReporter;

public final class AdEventReporter extends BaseEventReporter {

    public AdEventReporter(AdUnitEventManager manager) {
        super(manager);
    }

    /**
     * No extra data is sent. In AdUnitEventManager's tables SESSION_CAPPED has only a
     * provider-side id (2401 interstitial, 1401 rewarded), so a mediation-origin manager gets -1
     * for it.
     */
    public final void reportSessionCapped(){
        reportEvent(EventType.SESSION_CAPPED, null);
    }

    public final void reportShowAd(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.SHOW_AD, additionalData);
    }

    /**
     * The errorCode int is boxed to an Integer, and reason is put even when null. "ext1" is added
     * only when externalMediationSource is neither null nor empty, as TextUtils.isEmpty decides.
     */
    public final void reportShowAdFailed(String placement, int errorCode, String reason, String externalMediationSource){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);
        additionalData.put("errorCode", errorCode);
        additionalData.put("reason", reason);
        if(!TextUtils.isEmpty(externalMediationSource)) {
            additionalData.put("ext1", externalMediationSource);
        }

        reportEvent(EventType.SHOW_AD_FAILED, additionalData);
    }

    /**
     * The status is stored as the string "true" or "false", not a Boolean, so it becomes a JSON
     * string. Only the rewarded table maps SHOW_AD_CHANCE (provider 1209), so an interstitial
     * manager finds no id for it.
     */
    public final void reportShowAdChance(boolean viewableStatus){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("status", viewableStatus ? "true" : "false");

        reportEvent(EventType.SHOW_AD_CHANCE, additionalData);
    }

    /**
     * Only the interstitial table maps SHOW_AD_SUCCESS (provider 2202), so a rewarded-video
     * manager finds no id for it.
     */
    public final void reportShowAdSuccess(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.SHOW_AD_SUCCESS, additionalData);
    }

    public final void reportAdOpened(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.AD_OPENED, additionalData);
    }

    /**
     * The "ext1" rule is the same as in reportShowAdFailed: it is left out for a null or empty
     * source.
     */
    public final void reportAdClosed(String placement, String externalMediationSource){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);
        if(!TextUtils.isEmpty(externalMediationSource)) {
            additionalData.put("ext1", externalMediationSource);
        }

        reportEvent(EventType.AD_CLOSED, additionalData);
    }

    public final void reportAdClicked(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.AD_CLICKED, additionalData);
    }

    /**
     * AD_STARTED and AD_ENDED appear only in the rewarded table, both with provider-side ids
     * (1204, 1205).
     */
    public final void reportAdStarted(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.AD_STARTED, additionalData);
    }

    public final void reportAdEnded(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.AD_ENDED, additionalData);
    }

    /**
     * extraParameters must not be null, because HashMap.putAll(null) throws NullPointerException.
     * rewardAmount is boxed to an Integer.
     */
    public final void reportAdRewarded(String placement, String rewardName, int rewardAmount, long rewardTime, String transId, long duration, Map<String, Object> extraParameters, String customUserId) {
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);
        additionalData.put("rewardName", rewardName);
        additionalData.put("rewardAmount", rewardAmount);
        additionalData.put("transId", transId);

        // A zero duration counts as absent. A duration of 0 adds no key, while 1500 adds
        // "duration" = 1500L.
        if(duration != 0)
            additionalData.put("duration", duration);

        // The extras go in after the fixed keys, so an extra with the same key wins. For example,
        // an extra "placement" replaces the placement argument.
        additionalData.putAll(extraParameters);

        // "dynamicUserId" is put last, so it overrides any extra with that key. A null or empty
        // customUserId leaves whatever the extras held.
        if (!TextUtils.isEmpty(customUserId)) {
            additionalData.put("dynamicUserId", customUserId);
        }

        // Rewarded events carry the reward's own timestamp instead of the current time
        eventManager.sendEvent(EventType.AD_REWARDED, additionalData, rewardTime);
    }

    /**
     * AD_VISIBLE is mapped only in the rewarded table, as provider id 1206.
     */
    public final void reportAdVisible(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.AD_VISIBLE, additionalData);
    }

    /**
     * PLACEMENT_CAPPED has only a mediation-side id (2400 interstitial, 1400 rewarded).
     */
    public final void reportPlacementCapped(String placement){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("placement", placement);

        reportEvent(EventType.PLACEMENT_CAPPED, additionalData);
    }
}
