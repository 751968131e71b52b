/*
 * Builds the parameter maps for the auction steps (request, waterfall request and result, success,
 * failure, ad-unit capping) and passes each one, with its EventType, to the inherited reportEvent.
 * In AdUnitEventManager's tables every event reported here has an id only on the mediation side,
 * for both interstitial and rewarded video. A provider-origin manager therefore resolves them all
 * to -1.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import java.util.HashMap;

import reporting.BaseEventReporter;

public final class AuctionEventReporter extends BaseEventReporter {

    public AuctionEventReporter(AdUnitEventManager manager) {
        super(manager);
    }

    /**
     * No extra data is sent. The id is 2000 for interstitial and 1300 for rewarded video.
     */
    public final void reportAuctionRequest() {
        reportEvent(EventType.AUCTION_REQUEST, null);
    }

    /**
     * The auction id goes under "ext1" here and in reportAuctionResultWaterfall, but under
     * "auctionId" in reportAdUnitCapped.
     */
    public final void reportAuctionRequestWaterfall(String auctionId){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("ext1", auctionId);

        reportEvent(EventType.AUCTION_REQUEST_WATERFALL, additionalData);
    }

    /**
     * The duration is boxed to a Long and always included, even when zero.
     */
    public final void reportAuctionSuccess(long duration){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("duration", duration);

        reportEvent(EventType.AUCTION_SUCCESS, additionalData);
    }

    public final void reportAuctionFailed(long duration, int errorCode, String reason){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("duration", duration);
        additionalData.put("errorCode", errorCode);
        // The reason is left out when null or empty, while errorCode and duration are always sent.
        if(!TextUtils.isEmpty(reason)) {
            additionalData.put("reason", reason);
        }

        reportEvent(EventType.AUCTION_FAILED, additionalData);
    }

    public final void reportAuctionResultWaterfall(String auctionId){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("ext1", auctionId);

        reportEvent(EventType.AUCTION_RESULT_WATERFALL, additionalData);
    }

    public final void reportAdUnitCapped(String auctionId){
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("auctionId", auctionId);

        reportEvent(EventType.AD_UNIT_CAPPED, additionalData);
    }
}
