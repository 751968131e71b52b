package com.telrevo.karaoke.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SplashActivity;
import com.telrevo.karaoke.IntentUtils;
import com.telrevo.karaoke.objects.MainConfig;

/*
 * Handles deep link intents and forwards the parsed link to the SplashActivity.
 */
public class DeepLinkActivity extends Activity
{
	// ------------------------------------------------------------------------
	// Member data
	// ------------------------------------------------------------------------
	// Members
	public DeepLinkActivity activity = this;
	
	/**
	 * This activity only forwards; every path, valid link or not, ends in finish().
	 */
	@Override
	public final void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deeplink);
		
		// Check intent
		Intent intent = this.getIntent();
		if (intent != null && IntentUtils.isValidAction(intent.getAction())) {
			// Get URI
			Uri uri = intent.getData();
			// An accepted action with no data URI forwards nothing.
			if (uri != null) {
				// Parse deep link info
				DeepLink deepLinkInfo = DeepLinkUtilities.parseDeepLink(uri);
				
				// Set config
				MainConfig config = new MainConfig();
				// The parsed link reaches SplashActivity only through this config, under the
				// "extraMainConfig" extra.
				config.setDeepLink(deepLinkInfo);
				
				// Forward
				Context context = this.activity;
				// A failed launch is swallowed, so the user sees nothing and this activity still
				// finishes.
				try {
					// Create an intent
					Intent splashIntent = new Intent(context, SplashActivity.class);
					
					// Assemble bundle
					splashIntent.putExtra("extraMainConfig", config);
					
					// Fire activity
					context.startActivity(splashIntent);
				} catch (Exception e) {
					// Launch failures are ignored
				}
			}
		}
		
		// Finish
		finish();
	}
}
