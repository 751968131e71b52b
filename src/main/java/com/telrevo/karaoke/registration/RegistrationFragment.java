/*
 * Shows the first registration screen (a skip link, four sign-in choices and a terms-and-privacy
 * line) and passes each tap to a callback the host supplies. newInstance stores the skip flag in
 * the fragment arguments, onCreateView reads it back, and createUI then wires every listener onto
 * the inflated view. The callback sits in a plain field set through
 * setRegistrationFragmentInterface, so each new instance needs it set again, and every listener
 * checks it for null first. Taps on the two links in the terms line open a web view chosen by the
 * span id.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ui.ClickableForegroundColorSpan;
import com.telrevo.karaoke.utils.ViewUtils;

public class RegistrationFragment extends Fragment {
	private Context context;
	private FragmentActivity activity;
	/**
	 * Stays false when the arguments are missing or lack the key, which hides the skip link.
	 */
	private boolean canSkip = false;
	private RegistrationFragmentInterface registrationFragmentInterface = null;
	private TextView termsAndPrivacy;

	/**
	 * The flag goes through the arguments Bundle because the framework rebuilds fragments with the
	 * no-argument constructor and restores only their arguments.
	 */
	public static RegistrationFragment newInstance(boolean canSkip) {
		RegistrationFragment registrationFragment = new RegistrationFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("extraCanSkip", canSkip);
		registrationFragment.setArguments(bundle);
		return registrationFragment;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.fragment_registration, container, false);
		Bundle bundle = super.getArguments();
		if (bundle != null) {
			// The key must match the one written in newInstance.
			canSkip = bundle.getBoolean("extraCanSkip", false);
		}
		context = container.getContext();
		activity = super.getActivity();
		createUI(context, view, canSkip);
		return view;
	}

	/**
	 * Returns this so it can be chained onto newInstance, as the pager adapter does; the adapter
	 * also calls it again on restored instances.
	 */
	public RegistrationFragment setRegistrationFragmentInterface(RegistrationFragmentInterface registrationFragmentInterface) {
		this.registrationFragmentInterface = registrationFragmentInterface;
		return this;
	}

	public void createUI(Context context, View view, boolean canSkip) {
		TextView skip = (TextView)view.findViewById(R.id.skip);
		// GONE, not INVISIBLE, so the hidden link takes no layout space.
		skip.setVisibility(canSkip ? View.VISIBLE : View.GONE);
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// All five handlers make this call with 1000 ms before reaching the callback.
				ViewUtils.setClickableFalseForGivenMs(view, 1000);
				// With no callback set, the tap is ignored, but the skip event below is still
				// logged.
				if (registrationFragmentInterface != null) {
					registrationFragmentInterface.onSkipClicked();
				}
				// tracking
				EventTracker.getInstance().logStartRegisterSkip();
			}
		});

		RelativeLayout facebookLayout = (RelativeLayout)view.findViewById(R.id.facebookLayout);
		facebookLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtils.setClickableFalseForGivenMs(view, 1000);
				if (registrationFragmentInterface != null) {
					registrationFragmentInterface.onFacebookClicked();
				}
			}
		});

		RelativeLayout googleLayout = (RelativeLayout)view.findViewById(R.id.googleLayout);
		googleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtils.setClickableFalseForGivenMs(view, 1000);
				if (registrationFragmentInterface != null) {
					registrationFragmentInterface.onGoogleClicked();
				}
			}
		});

		RelativeLayout emailLayout = (RelativeLayout)view.findViewById(R.id.emailLayout);
		emailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtils.setClickableFalseForGivenMs(view, 1000);
				if (registrationFragmentInterface != null) {
					registrationFragmentInterface.onEmailClicked();
				}
			}
		});

		RelativeLayout phoneLayout = (RelativeLayout)view.findViewById(R.id.phoneLayout);
		phoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtils.setClickableFalseForGivenMs(view, 1000);
				if (registrationFragmentInterface != null) {
					registrationFragmentInterface.onPhoneClicked();
				}
			}
		});

		termsAndPrivacy = (TextView)view.findViewById(R.id.termsAndPrivacy);
		// Passing true gives white text for every part. The ids 1 and 2 handled here are the ids
		// createTermsAndPrivacy gives its two clickable spans.
		CharSequence charSequence = RegistrationUtilities.createTermsAndPrivacy(context, true, new ClickableForegroundColorSpan.OnSpanClickListener() {
			@Override
			public void onSpanClicked(String text, int id) {
				// 1: terms of use, 2: privacy policy
				switch (id) {
				// Any other id matches no case and does nothing.
				case 1:
					Utilities.openWebView(context, getString(R.string.terms_of_use_pdf));
					break;
				case 2:
					Utilities.openWebView(context, getString(R.string.privacy_policy_pdf));
					break;
				}
			}
		});
		termsAndPrivacy.setText(charSequence);
		try {
			// Returning true consumes the long press, so the text view starts no selection or
			// context menu over the links.
			termsAndPrivacy.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) { return true; }
			});
			// Without LinkMovementMethod the clickable spans would not receive taps.
			termsAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
			// Hides the background highlight drawn behind a span while it is pressed.
			termsAndPrivacy.setHighlightColor(Color.TRANSPARENT);
		} catch (Exception exception) {}
	}

	/**
	 * The host implements this; each method matches one tappable view in createUI.
	 */
	public interface RegistrationFragmentInterface {
		public void onSkipClicked();
		public void onFacebookClicked();
		public void onGoogleClicked();
		public void onEmailClicked();
		public void onPhoneClicked();
	}
}
