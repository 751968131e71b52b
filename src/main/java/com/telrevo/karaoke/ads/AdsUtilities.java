/*
 * Decides whether a rewarded video ad can unlock a paid feature for one song, and records that
 * unlock. A single AdReward kept in MySharedPreferences holds a song id and one flag per topic.
 * onVideoAdRewarded sets a flag, canSkipBilling reads it back, and clearAdReward wipes the record.
 * Remote config gates everything: isSDKAdsEnabled checks the ad SDK switch and isAdsEnabled checks
 * the topic switch. The remaining methods map a topic to an ad unit or placement name, and open
 * the ad offer dialog.
 */
package com.telrevo.karaoke.ads;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.remoteconfig.RCLAdvertisement;
import com.telrevo.karaoke.remoteconfig.RCLSdk;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

public class AdsUtilities
{
	public static final int ON_REWARDED_VIDEO_AD_ENDED = 1;
	public static final int START_CAMERA_AFTER_VIDEO_AD_WATCHED_DELAY = 500;
	public static final int DISMISS_DIALOG_DELAY = 1000;

	public static final String ADD_MOB_AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/5224354917";
	public static final String ADD_MOB_AD_UNIT_ID_EDITOR_SAVE = "YOUR_ADMOB_EDITOR_SAVE_AD_UNIT_ID";
	public static final String ADD_MOB_AD_UNIT_ID_EDITOR_FEATURES = "YOUR_ADMOB_EDITOR_FEATURES_AD_UNIT_ID";
	public static final String ADD_MOB_AD_UNIT_ID_SUBSCRIPTION = "YOUR_ADMOB_SUBSCRIPTION_AD_UNIT_ID";

	/**
	 * SDK selectors passed as the sdk argument; isSDKAdsEnabled treats any other value as
	 * disabled.
	 */
	public static final int SDK_IRON_SOURCE = 1;
	public static final int SDK_AD_MOB = 2;

	/**
	 * Placement names returned by getPlacementName, one for each of the five ad-supported topics.
	 */
	public static final String PLACEMENT_NAME_STYLES = "Styles";
	public static final String PLACEMENT_NAME_FULL_SONG = "FullSong";
	public static final String PLACEMENT_NAME_EDITOR_SAVE = "EditorSave";
	public static final String PLACEMENT_NAME_EDITOR_EFFECTS = "EditorEffects";
	public static final String PLACEMENT_NAME_SELECT_PARTS = "SelectParts";

	public static final String IRON_SOURCE_APP_KEY = "YOUR_IRON_SOURCE_APP_KEY";

	public static String PLACEMENT_NAME;

	/**
	 * Returns the stored reward, creating and saving one for songId only when none is stored. An
	 * existing reward is returned as is, even if it belongs to another song. A null context or
	 * empty songId gives null.
	 */
	public static AdReward getAdReward(Context context, String songId)
	{
		if ((context == null) || !Utilities.isNotEmpty(songId))
		{
			return null;
		}

		AdReward adReward = MySharedPreferences.getAdReward(context);

		if (adReward == null)
		{
			adReward = new AdReward();
			adReward.setSongId(songId);

			MySharedPreferences.setAdReward(context, adReward);

			// Reads the record back from preferences, so the caller gets the stored form rather
			// than the local object.
			return MySharedPreferences.getAdReward(context);
		}

		return adReward;
	}

	/**
	 * Writes null over the stored reward, so canSkipBilling returns false until another ad is
	 * rewarded.
	 */
	public static void clearAdReward(Context context)
	{
		if (context == null)
		{
			return;
		}

		MySharedPreferences.setAdReward(context, null);
	}

	/**
	 * True only if all of these hold: the SDK is enabled in remote config, the topic is one of the
	 * five ad-supported ones, the stored reward passes AdReward.isOK, its song id equals songId
	 * ignoring case, and that topic's flag is set. Example: given a valid reward for song "a1"
	 * with only the styles flag set, STYLES is allowed for "A1", FULL_SONG is not, and nothing is
	 * allowed for any other song.
	 */
	public static boolean canSkipBilling(Context context, String songId, String vipFeatureTopicCode, int sdk)
	{
		if ((context == null) || !Utilities.isNotEmpty(songId) || !Utilities.isNotEmpty(vipFeatureTopicCode))
		{
			return false;
		}

		if (!AdsUtilities.isSDKAdsEnabled(context, sdk))
		{
			// if disabled - do not allow skipping
			return false;
		}

		VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(vipFeatureTopicCode);

		// Topics outside the five ad-supported ones never skip billing; every topic method in this
		// class applies the same five-topic check.
		if ((topic != VipFeature.VipFeatureTopic.STYLES)
			&& (topic != VipFeature.VipFeatureTopic.FULL_SONG)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_SAVE)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_EFFECTS)
			&& (topic != VipFeature.VipFeatureTopic.SELECT_PARTS))
		{
			return false;
		}

		try
		{
			AdReward adReward = MySharedPreferences.getAdReward(context);

			if (!AdReward.isOK(adReward))
			{
				return false;
			}

			if (!adReward.getSongId().equalsIgnoreCase(songId))
			{
				return false;
			}

			switch (topic)
			{
				case STYLES: { return adReward.isStylesRewarded(); }
				case FULL_SONG: { return adReward.isFullSongRewarded(); }
				case EDITOR_SAVE: { return adReward.isEditorSaveRewarded(); }
				case EDITOR_EFFECTS: { return adReward.isEditorEffectsRewarded(); }
				case SELECT_PARTS: { return adReward.isSelectPartsRewarded(); }
			}
		}
		catch (Exception e) { return false; }

		return false;
	}

	/**
	 * Marks the topic as unlocked for songId and saves it. A stored reward is reused when present,
	 * so flags set earlier stay set and the song id is replaced by this one. A null context or an
	 * empty or unsupported topic stores nothing. Any exception is swallowed and leaves the earlier
	 * stored state.
	 */
	@SuppressWarnings("SameParameterValue")
	public static void onVideoAdRewarded(Context context, String songId, String vipFeatureTopicCode)
	{
		if ((context == null) || !Utilities.isNotEmpty(songId) || !Utilities.isNotEmpty(vipFeatureTopicCode))
		{
			return;
		}

		VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(vipFeatureTopicCode);

		if ((topic != VipFeature.VipFeatureTopic.STYLES)
			&& (topic != VipFeature.VipFeatureTopic.FULL_SONG)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_SAVE)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_EFFECTS)
			&& (topic != VipFeature.VipFeatureTopic.SELECT_PARTS))
		{
			return;
		}

		try
		{
			AdReward adReward = MySharedPreferences.getAdReward(context);

			if (adReward == null)
			{
				adReward = new AdReward();
			}

			adReward.setSongId(songId);

			switch (topic)
			{
				case STYLES:
				{
					adReward.setStylesRewarded(true);
					break;
				}

				case FULL_SONG:
				{
					adReward.setFullSongRewarded(true);
					break;
				}

				case EDITOR_SAVE:
				{
					adReward.setEditorSaveRewarded(true);
					break;
				}

				case EDITOR_EFFECTS:
				{
					adReward.setEditorEffectsRewarded(true);
					break;
				}

				case SELECT_PARTS:
				{
					adReward.setSelectPartsRewarded(true);
					break;
				}
			}

			MySharedPreferences.setAdReward(context, adReward);
		}
		catch (Exception ignored) {}
	}

	/**
	 * Reads the per-SDK switch from locally cached remote config. Missing config, or an sdk other
	 * than SDK_IRON_SOURCE or SDK_AD_MOB, gives false.
	 */
	public static boolean isSDKAdsEnabled(Context context, int sdk)
	{
		if (context == null)
		{
			return false;
		}

		RCLSdk rclSdk = RemoteConfigLocalUtilities.getRCLSdk(context);

		if (rclSdk == null)
		{
			return false;
		}

		switch (sdk)
		{
			case SDK_IRON_SOURCE:
			{
				return rclSdk.isIronSourceEnabled();
			}

			case SDK_AD_MOB:
			{
				return rclSdk.isAdMobEnabled();
			}
		}

		return false;
	}

	/**
	 * Ads are offered for a topic only when its SDK is enabled and the topic's remote-config value
	 * is exactly 1; any other value disables them.
	 */
	public static boolean isAdsEnabled(Context context, String vipFeatureTopicCode, int sdk)
	{
		if ((context == null) || !Utilities.isNotEmpty(vipFeatureTopicCode))
		{
			return false;
		}

		if (!AdsUtilities.isSDKAdsEnabled(context, sdk))
		{
			// if the SDK is disabled - ads are not enabled
			return false;
		}

		VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(vipFeatureTopicCode);

		if ((topic != VipFeature.VipFeatureTopic.STYLES)
			&& (topic != VipFeature.VipFeatureTopic.FULL_SONG)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_SAVE)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_EFFECTS)
			&& (topic != VipFeature.VipFeatureTopic.SELECT_PARTS))
		{
			return false;
		}

		RCLAdvertisement rclAdvertisement = RemoteConfigLocalUtilities.getRCLAdvertisement(context);

		if (rclAdvertisement == null)
		{
			// Without stored config a fresh RCLAdvertisement is used, so its default topic values
			// decide the result.
			rclAdvertisement = new RCLAdvertisement();
		}

		//noinspection EnhancedSwitchMigration
		switch (topic)
		{
			case STYLES: { return rclAdvertisement.getTopicStyles() == 1; }
			case FULL_SONG: { return rclAdvertisement.getTopicFullSong() == 1; }
			case EDITOR_SAVE: { return rclAdvertisement.getTopicEditorSave() == 1; }
			case EDITOR_EFFECTS: { return rclAdvertisement.getTopicEditorEffects() == 1; }
			case SELECT_PARTS: { return rclAdvertisement.getTopicSelectParts() == 1;}
		}

		return false;
	}

	/**
	 * Only EDITOR_SAVE and EDITOR_EFFECTS have their own ad unit. An invalid config, an unknown
	 * topic and the other three topics all get the subscription unit.
	 */
	public static String getAdUnit(BillingConfig billingConfig)
	{
		if (!BillingConfig.isOK(billingConfig))
		{
			return ADD_MOB_AD_UNIT_ID_SUBSCRIPTION;
		}

		VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(billingConfig.getTopic());

		if ((topic != VipFeature.VipFeatureTopic.STYLES)
			&& (topic != VipFeature.VipFeatureTopic.FULL_SONG)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_SAVE)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_EFFECTS)
			&& (topic != VipFeature.VipFeatureTopic.SELECT_PARTS))
		{
			return ADD_MOB_AD_UNIT_ID_SUBSCRIPTION;
		}

		//noinspection EnhancedSwitchMigration
		switch (topic)
		{
			case EDITOR_SAVE: { return ADD_MOB_AD_UNIT_ID_EDITOR_SAVE; }
			case EDITOR_EFFECTS: { return ADD_MOB_AD_UNIT_ID_EDITOR_FEATURES; }
		}

		return ADD_MOB_AD_UNIT_ID_SUBSCRIPTION;
	}


	/**
	 * Maps a topic code to its placement name; an empty or unsupported code gives null.
	 */
	public static String getPlacementName(String vipFeatureTopicCode)
	{
		if (!Utilities.isNotEmpty(vipFeatureTopicCode))
		{
			return null;
		}

		VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(vipFeatureTopicCode);

		if ((topic != VipFeature.VipFeatureTopic.STYLES)
			&& (topic != VipFeature.VipFeatureTopic.FULL_SONG)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_SAVE)
			&& (topic != VipFeature.VipFeatureTopic.EDITOR_EFFECTS)
			&& (topic != VipFeature.VipFeatureTopic.SELECT_PARTS))
		{
			return null;
		}

		//noinspection EnhancedSwitchMigration
		switch (topic)
		{
			case STYLES: { return PLACEMENT_NAME_STYLES; }
			case FULL_SONG: { return PLACEMENT_NAME_FULL_SONG; }
			case EDITOR_SAVE: { return PLACEMENT_NAME_EDITOR_SAVE; }
			case EDITOR_EFFECTS: { return PLACEMENT_NAME_EDITOR_EFFECTS; }
			case SELECT_PARTS: { return PLACEMENT_NAME_SELECT_PARTS; }
		}

		return null;
	}

	/**
	 * Shows the ad offer dialog with the given listener, then logs the popup-open event. Both
	 * steps share one try, so if showing throws, the error is swallowed and nothing is logged.
	 */
	public static void openAdsBillingDialogFragment(AppCompatActivity activity, BillingConfig billingConfig, int sdk, OnWatchAdClickListener listener)
	{
		try
		{
			AdsBillingDialog adsBillingDialog = new AdsBillingDialog(activity, billingConfig, sdk);
			adsBillingDialog.setListener(listener);
			adsBillingDialog.show(activity.getSupportFragmentManager(), "AdsBillingDialog");

			EventTracker.getInstance().logAdPopupOpen(billingConfig);
		}
		catch (Exception ignored) {}
	}
}
