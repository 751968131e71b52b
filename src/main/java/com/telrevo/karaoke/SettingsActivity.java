/*
 * Runs the settings screen, which slides in from the bottom and wires each row to one action. The
 * rows cover subscribe or unsubscribe (whichever fits BillingManager's purchase state), the
 * privacy and terms pages, sharing, and three social links opened in a web view. Repeated taps on
 * the bottom area copy the user pseudo id to the clipboard. Leaving sets RESULT_OK with an
 * "extraAction" extra, which is -1 for back. generateData describes the same rows as Row objects
 * with action codes, and onRowClickLocal maps those codes to the same calls the click listeners
 * make.
 */
package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.objects.Row;

import java.util.ArrayList;

public class SettingsActivity extends BaseAppCompatActivity {
	private RelativeLayout backLayout, bottomLayout;
	public ConstraintLayout layoutSubscribe, layoutUnsubscribe, layoutPrivacyPolicy, layoutTermsOfUse, layoutShareUs, layoutTiktok, layoutInstagram, layoutFacebook;
	/**
	 * Holds this screen as a plain Activity so the static getActivity can hand it to the helpers
	 * called from the listeners.
	 */
	private Activity activity = this;

	private TextView version;

	public static Activity getActivity(SettingsActivity settingsActivity) {
		return settingsActivity.activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because requestFeature is only allowed before
		// content is added; a failure there is caught inside.
		setupWindowAnimations();

		setContentView(R.layout.settings);

		layoutSubscribe = (ConstraintLayout) findViewById(R.id.layout_subscribe);
		layoutSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				// The UNKNOWN topic code is passed because this entry is not tied to a single VIP
				// feature.
				BillingUtilities.openBilling(getActivity(SettingsActivity.this), VipFeature.VipFeatureTopic.UNKNOWN.code());
			}
		});
		layoutUnsubscribe = (ConstraintLayout) findViewById(R.id.layout_unsubscribe);
		layoutUnsubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				onUnsubscribeClick(getActivity(SettingsActivity.this));
			}
		});
		// The purchase state is read only here, so a change while the screen is open shows up only
		// when it is created again.
		if (BillingManager.getInstance().isAlreadyBuy())
		{
			layoutSubscribe.setVisibility(View.GONE);
			layoutUnsubscribe.setVisibility(View.VISIBLE);
		} else
		{
			layoutSubscribe.setVisibility(View.VISIBLE);
			layoutUnsubscribe.setVisibility(View.GONE);
		}
		layoutPrivacyPolicy = (ConstraintLayout) findViewById(R.id.layout_privacy_policy);
		layoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				// The page address comes from a string resource, so changing it needs no code
				// change.
				Utilities.openWebView(SettingsActivity.getActivity(SettingsActivity.this), SettingsActivity.getActivity(SettingsActivity.this).getString(R.string.privacy_policy_pdf));
			}
		});
		layoutTermsOfUse = (ConstraintLayout) findViewById(R.id.layout_terms_of_use);
		layoutTermsOfUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				Utilities.openWebView(SettingsActivity.getActivity(SettingsActivity.this), SettingsActivity.getActivity(SettingsActivity.this).getString(R.string.terms_of_use_pdf));
			}
		});
		layoutShareUs = (ConstraintLayout) findViewById(R.id.layout_share_us);
		layoutShareUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				com.telrevo.karaoke.Utilities.shareApp(SettingsActivity.getActivity(SettingsActivity.this));
			}
		});
		layoutTiktok = (ConstraintLayout) findViewById(R.id.layout_tiktok);
		layoutTiktok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				Utilities.openWebView(SettingsActivity.getActivity(SettingsActivity.this), SettingsActivity.getActivity(SettingsActivity.this).getString(R.string.mixit_tiktok_url));
			}
		});
		layoutInstagram = (ConstraintLayout) findViewById(R.id.layout_instagram);
		layoutInstagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				Utilities.openWebView(SettingsActivity.getActivity(SettingsActivity.this), SettingsActivity.getActivity(SettingsActivity.this).getString(R.string.mixit_instagram_url));
			}
		});
		layoutFacebook = (ConstraintLayout) findViewById(R.id.layout_facebook);
		layoutFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// easy anti multi click hack
				com.telrevo.karaoke.utils.ViewUtils.setClickableFalseForGivenMs(v, 100);

				Utilities.openWebView(SettingsActivity.getActivity(SettingsActivity.this), SettingsActivity.getActivity(SettingsActivity.this).getString(R.string.mixit_facebook_url));
			}
		});

		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back area goes through onBackPressed, so it gives the same -1 result as the
				// system back key.
				onBackPressed();
			}
		});
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickOnBottom();
			}
		});

		version = (TextView) findViewById(R.id.version);
		updateVersion();
	}

	/**
	 * This counter is never reset. Taps 1 to 14 do nothing, the 15th copies the id, and every
	 * later tap copies it again. Taps count only while a pseudo id is stored.
	 */
	private int clickOnBottomCounter = 0;
	public static final int MAX_CLICKS_FOR_REVEAL_DATA = 15;

	// Copies the user pseudo id to the clipboard after enough taps on the bottom area
	private void clickOnBottom() {
		// Any exception from reading the id or copying it is ignored, so a tap cannot crash the
		// screen.
		try {
			String userPseudoId = MySharedPreferences.getUserPseudoId(activity);
			if (Utilities.isNotEmpty(userPseudoId)) {
				clickOnBottomCounter++;
				if (clickOnBottomCounter >= MAX_CLICKS_FOR_REVEAL_DATA) {
					Utilities.copyToClipboard(activity, userPseudoId, false);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// An action of -1 tells the caller the screen was left without choosing a row.
		finishSettingsActivity(-1);
	}

	private void updateVersion() {
		if (this.version == null) return;
		// The version and build are fixed in this string and added after the localized label.
		this.version.setText(getString(R.string.version) + " 5.7.5 (205)");
	}

	/**
	 * Every row has type 0 and data type 8. Action 1 (subscribe) or 10 (unsubscribe) comes first,
	 * then codes 3 to 8. The separators mark the top of the first and social groups and the bottom
	 * of the last row.
	 */
	private ArrayList<MultiObject> generateData(Activity activity) {
		ArrayList<MultiObject> list = new ArrayList<>();

		if (!BillingManager.getInstance().isAlreadyBuy()) {
			list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(1).setFirstLine(getString(R.string.subscribe)).setTopSeparator(true)));
		} else {
			list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(10).setFirstLine(getString(R.string.unsubscribe)).setTopSeparator(true)));
		}
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(3).setFirstLine(getString(R.string.privacy_policy))));
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(4).setFirstLine(getString(R.string.terms_of_use))));
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(5).setFirstLine(getString(R.string.share_us))));
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(6).setFirstLine(getString(R.string.tiktok)).setTopSeparator(true)));
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(7).setFirstLine(getString(R.string.instagram))));
		list.add(new MultiObject().setType(0).setDataType(8).setObject(new Row().setAction(8).setFirstLine(getString(R.string.facebook)).setBottomSeparator(true)));
		return list;
	}

	/**
	 * A null row is ignored, and a code with no case, such as 2, does nothing.
	 */
	private void onRowClickLocal(Row row) {
		if (row == null) return;
		switch (row.getAction()) {
			case 1:
				BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code());
				break;
			case 3:
				// Codes 3 to 5 ignore exceptions from their helpers, while codes 6 to 8 let them
				// pass up.
				try {
					Utilities.openWebView(activity, activity.getString(R.string.privacy_policy_pdf));
				} catch (Exception e) {
				}
				break;
			case 4:
				try {
					Utilities.openWebView(activity, activity.getString(R.string.terms_of_use_pdf));
				} catch (Exception e) {
				}
				break;
			case 5:
				try {
					Utilities.shareApp(activity);
				} catch (Exception e) {
				}
				break;
			case 6:
				Utilities.openWebView(activity, activity.getString(R.string.mixit_tiktok_url));
				break;
			case 7:
				Utilities.openWebView(activity, activity.getString(R.string.mixit_instagram_url));
				break;
			case 8:
				Utilities.openWebView(activity, activity.getString(R.string.mixit_facebook_url));
				break;
			case 9:
				// Code 9 closes the screen and passes 9 back as the action.
				finishSettingsActivity(9);
				break;
			case 10:
				onUnsubscribeClick(activity);
				break;
		}
	}

	/**
	 * The caller reads the chosen action from "extraAction". finishAfterTransition plays the exit
	 * transition where the platform supports it and otherwise just finishes.
	 */
	private void finishSettingsActivity(int action) {
		Intent result = new Intent();
		result.putExtra("extraAction", action);
		setResult(Activity.RESULT_OK, result);
		ActivityCompat.finishAfterTransition(this);
	}

	/**
	 * Asks for confirmation first. Yes opens the store's subscription page in Chrome, and no does
	 * nothing.
	 */
	private void onUnsubscribeClick(final Activity activity) {
		if (activity == null) return;
		Utilities.showYesNoDialog(activity, -1, getString(R.string.unsubscribe), getString(R.string.unsubscribe_body), getString(R.string.unsubscribe), getString(R.string.cancel), new Utilities.YesNoDialogListener() {
			@Override
			public void clickOnYes() {
				Utilities.openUrlInChrome(activity, getString(R.string.subscription_store_url));
			}

			@Override
			public void clickOnNo() {
			}
		});
	}

	private void setupWindowAnimations() {
		try {
			// The screen enters sliding up from the bottom. A null reenter transition means
			// nothing animates when the user comes back to it from another screen.
			Slide slide = Utilities.getSlideForActivity(Gravity.BOTTOM);
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
			getWindow().setEnterTransition(slide);
			getWindow().setReenterTransition(null);
		} catch (Exception e) {
		}
	}
}
