/*
 * Turns an EventType into a numeric event id for one ad unit and origin, merges base and per-call
 * parameters, and logs the result through a shared events manager. The constructor picks that
 * sender from the ad unit, fills two lookup tables of EventCodes pairs (mediation id, provider
 * id), then creates the reporter objects, each given this manager. sendEvent picks the table for
 * adUnit and the pair slot for origin. It drops the event when the id is -1, and otherwise wraps
 * the id, timestamp and merged parameters in an EventData for the sender. release() detaches the
 * parameter source and the reporters, but the sender and tables stay usable.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.BaseEventsManager;
import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;

import java.util.HashMap;

import org.json.JSONObject;

public final class AdUnitEventManager {
   /**
    * The origin decides which half of every EventCodes pair this manager reads.
    */
   public enum EventOrigin { MEDIATION, PROVIDER }

   // Pair of event ids: one reported at mediation level, one at provider level (-1 = not reported)
   public final class EventCodes {
      /**
       * -1 in either field means that origin has no id for the event.
       */
      public int mediationCode;
      public int providerCode;

      public EventCodes(int mediationCode, int providerCode) {
         this.mediationCode = mediationCode;
         this.providerCode = providerCode;
      }

      /**
       * Any origin other than MEDIATION, null included, gets providerCode. For interstitial
       * LOAD_AD, MEDIATION yields 2001 and PROVIDER yields 2002.
       */
      public final int codeFor(EventOrigin origin) {
         if (EventOrigin.MEDIATION.equals(origin)) {
            return mediationCode;
         } else {
            return providerCode;
         }
      }
   }

   /**
    * The origin is fixed per manager, so the same event type resolves to a different id, or to
    * none, depending on which manager reports it.
    */
   public EventOrigin origin;

   public InstanceEventReporter mediationEvents;
   public SessionEventReporter instanceEvents;
   public InterstitialEventReporter sessionEvents;
   public RewardedEventReporter initEvents;
   public AdEventReporter adEvents;
   public AuctionEventReporter auctionEvents;
   /**
    * The sender is chosen once in the constructor and is not cleared by release().
    */
   public BaseEventsManager eventSender;
   /**
    * These are raw maps keyed by EventType with EventCodes values. sendEvent casts the values back
    * and reads only the table that matches adUnit.
    */
   public HashMap interstitialCodes;
   public HashMap rewardedCodes;
   public EventParams paramsProvider;
   public IronSource.AD_UNIT adUnit;

   public AdUnitEventManager(IronSource.AD_UNIT adUnit, EventOrigin eventOrigin, EventParams params) {
      this.adUnit = adUnit;
      this.origin = eventOrigin;
      this.paramsProvider = params;

      // OFFERWALL shares the rewarded-video sender. However, sendEvent resolves ids only for
      // INTERSTITIAL and REWARDED_VIDEO, so for any other ad unit the id stays -1 and nothing is
      // logged.
      if (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
         eventSender = RewardedVideoEventsManager.getInstance();
      } else {
         eventSender = InterstitialEventsManager.getInstance();
      }

      interstitialCodes = new HashMap();

      // Each pair is (mediation, provider). INIT_STARTED is logged as 82312 only by a
      // mediation-origin manager, and a provider-origin manager drops it.
      interstitialCodes.put(EventType.INIT_STARTED, new EventCodes(82312, -1));
      interstitialCodes.put(EventType.INIT_ENDED, new EventCodes(82313, -1));
      interstitialCodes.put(EventType.SESSION_CAPPED, new EventCodes(-1, 2401));
      interstitialCodes.put(EventType.PLACEMENT_CAPPED, new EventCodes(2400, -1));
      interstitialCodes.put(EventType.AUCTION_REQUEST, new EventCodes(2000, -1));
      interstitialCodes.put(EventType.AUCTION_SUCCESS, new EventCodes(2301, -1));
      interstitialCodes.put(EventType.AUCTION_FAILED, new EventCodes(2300, -1));
      interstitialCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
      interstitialCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
      // Both sides are -1, so sendEvent drops INIT_SUCCESS and INIT_FAILED for interstitial
      // whatever the origin.
      interstitialCodes.put(EventType.INIT_SUCCESS, new EventCodes(-1, -1));
      interstitialCodes.put(EventType.INIT_FAILED, new EventCodes(-1, -1));
      interstitialCodes.put(EventType.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
      interstitialCodes.put(EventType.AD_OPENED, new EventCodes(-1, 2005));
      interstitialCodes.put(EventType.AD_CLOSED, new EventCodes(-1, 2204));
      interstitialCodes.put(EventType.AD_CLICKED, new EventCodes(-1, 2006));
      // Load and show events have ids on both sides, so both origins report them, each under its
      // own id. For example, LOAD_AD_SUCCESS is 2004 for mediation and 2003 for provider.
      interstitialCodes.put(EventType.LOAD_AD, new EventCodes(2001, 2002));
      interstitialCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
      interstitialCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodes(2110, 2200));
      interstitialCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodes(-1, 2213));
      interstitialCodes.put(EventType.SHOW_AD, new EventCodes(2100, 2201));
      interstitialCodes.put(EventType.SHOW_AD_FAILED, new EventCodes(2111, 2203));
      interstitialCodes.put(EventType.AD_UNIT_CAPPED, new EventCodes(2303, -1));
      interstitialCodes.put(EventType.COLLECT_TOKEN, new EventCodes(2320, 2020));
      interstitialCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodes(2321, -1));
      interstitialCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodes(2322, -1));

      // The instance token entries and the troubleshooting entries below use one id for both
      // origins, so either manager reports them identically.
      interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(2021, 2021));
      interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(2022, 2022));
      interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(2023, 2023));

      interstitialCodes.put(EventType.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(82010, 82010));
      interstitialCodes.put(EventType.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(82011, 82011));
      interstitialCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
      interstitialCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(82074, 82074));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(82075, 82075));
      interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
      interstitialCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
      interstitialCodes.put(EventType.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000, 88000));
      interstitialCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
      interstitialCodes.put(EventType.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
      // The notification error is mediation-only and is dropped for a provider-origin manager.
      interstitialCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));

      // The rewarded table follows the same (mediation, provider) layout. It also holds entries
      // the interstitial table lacks, such as playback, reward, availability and show-chance
      // events, while SHOW_AD_SUCCESS is missing here.
      rewardedCodes = new HashMap();

      rewardedCodes.put(EventType.INIT_STARTED, new EventCodes(81312, -1));
      rewardedCodes.put(EventType.INIT_ENDED, new EventCodes(81313, -1));
      rewardedCodes.put(EventType.SESSION_CAPPED, new EventCodes(-1, 1401));
      rewardedCodes.put(EventType.PLACEMENT_CAPPED, new EventCodes(1400, -1));
      rewardedCodes.put(EventType.AUCTION_REQUEST, new EventCodes(1300, -1));
      rewardedCodes.put(EventType.AUCTION_SUCCESS, new EventCodes(1302, -1));
      rewardedCodes.put(EventType.AUCTION_FAILED, new EventCodes(1301, -1));
      rewardedCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
      rewardedCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));
      // Both sides are -1, so these init results are never logged for rewarded video either.
      rewardedCodes.put(EventType.INIT_SUCCESS, new EventCodes(-1, -1));
      rewardedCodes.put(EventType.INIT_FAILED, new EventCodes(-1, -1));
      // The playback events (visible, opened, closed, started, ended, clicked, rewarded) have
      // provider-side ids only.
      rewardedCodes.put(EventType.AD_VISIBLE, new EventCodes(-1, 1206));
      rewardedCodes.put(EventType.AD_OPENED, new EventCodes(-1, 1005));
      rewardedCodes.put(EventType.AD_CLOSED, new EventCodes(-1, 1203));
      rewardedCodes.put(EventType.AD_STARTED, new EventCodes(-1, 1204));
      rewardedCodes.put(EventType.AD_ENDED, new EventCodes(-1, 1205));
      rewardedCodes.put(EventType.AD_CLICKED, new EventCodes(-1, 1006));
      rewardedCodes.put(EventType.AD_REWARDED, new EventCodes(-1, 1010));
      // Availability changes have ids on both sides: 1111 and 1207 for true, 1112 and 1208 for
      // false.
      rewardedCodes.put(EventType.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111, 1207));
      rewardedCodes.put(EventType.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112, 1208));
      rewardedCodes.put(EventType.LOAD_AD, new EventCodes(1000, 1001));
      rewardedCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodes(1003, 1002));
      rewardedCodes.put(EventType.LOAD_AD_FAILED, new EventCodes(-1, 1200));
      rewardedCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodes(1220, 1212));
      rewardedCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodes(-1, 1213));
      rewardedCodes.put(EventType.SHOW_AD, new EventCodes(1100, 1201));
      rewardedCodes.put(EventType.SHOW_AD_CHANCE, new EventCodes(-1, 1209));
      rewardedCodes.put(EventType.SHOW_AD_FAILED, new EventCodes(1113, 1202));
      rewardedCodes.put(EventType.AD_UNIT_CAPPED, new EventCodes(1303, -1));
      rewardedCodes.put(EventType.COLLECT_TOKEN, new EventCodes(1320, 1020));
      rewardedCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodes(1321, -1));
      rewardedCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodes(1322, -1));

      rewardedCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(1021, 1021));
      rewardedCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(1022, 1022));
      rewardedCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(1023, 1023));

      rewardedCodes.put(EventType.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(81010, 81010));
      rewardedCodes.put(EventType.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(81011, 81011));
      rewardedCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
      rewardedCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060, 81060));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061, 81061));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070, 81070));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071, 81071));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(81074, 81074));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(81075, 81075));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
      rewardedCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
      // TROUBLESHOOT_LOAD_FAILED and TROUBLESHOOTING_WATERFALL_OVERHEAD have ids only in this
      // rewarded table.
      rewardedCodes.put(EventType.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
      rewardedCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
      rewardedCodes.put(EventType.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000, 88000));
      rewardedCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
      rewardedCodes.put(EventType.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318, 81318));
      rewardedCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317, -1));

      // The reporters are created last, after both tables and eventSender are set. Each is handed
      // this manager, and each field holds the reporter type assigned to it here.
      sessionEvents = new InterstitialEventReporter(this);
      initEvents = new RewardedEventReporter(this);
      mediationEvents = new InstanceEventReporter(this);
      auctionEvents = new AuctionEventReporter(this);
      adEvents = new AdEventReporter(this);
      instanceEvents = new SessionEventReporter(this);
   }

   /**
    * Only paramsProvider and the six reporter fields are nulled. A later sendEvent still logs, but
    * without base parameters, while code that reads a reporter field afterwards gets null.
    */
   public final void release() {
      paramsProvider = null;
      mediationEvents = null;
      auctionEvents = null;
      sessionEvents = null;
      initEvents = null;
      adEvents = null;
      instanceEvents = null;
   }

   /**
    * The timestamp goes into the EventData unchanged, so callers choose the event time.
    */
   public final void sendEvent(EventType eventName, HashMap extraParamsMap, long timestamp) {
      // The -1 stays when adUnit is neither INTERSTITIAL nor REWARDED_VIDEO or when eventName is
      // missing from that table.
      int code = -1;
      try {
         // Calling equals on the enum constant means a null adUnit just falls through to -1
         // instead of throwing.
         if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialCodes.containsKey(eventName)) {
            EventCodes eventCodes = (EventCodes) interstitialCodes.get(eventName);
            code = eventCodes.codeFor(origin);
         } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedCodes.containsKey(eventName)) {
            EventCodes eventCodes = (EventCodes) rewardedCodes.get(eventName);
            code = eventCodes.codeFor(origin);
         }

         // Events without a code for this ad unit and origin are not reported
         if (-1 == code) {
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      // A fresh map per call means neither the provider's map nor the caller's map is modified by
      // the merge.
      HashMap finalParams = new HashMap();

      if (paramsProvider != null) {
         // The base parameters go in first, and they are skipped entirely after release() has
         // nulled paramsProvider.
         finalParams.putAll(paramsProvider.getParams(eventName));
      }

      // The per-call extras go in second and win on a key clash. A base "placement" of A with an
      // extra "placement" of B sends B.
      if (extraParamsMap != null && !extraParamsMap.isEmpty()) {
         finalParams.putAll(extraParamsMap);
      }

      // The merged map becomes the JSON payload, next to the resolved id and the given timestamp.
      EventData event = new EventData(code, timestamp, new JSONObject(finalParams));

      // Delivery and batching are left to the sender chosen in the constructor.
      eventSender.logEvent(event);
   }
}
