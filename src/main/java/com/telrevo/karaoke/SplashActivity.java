/*
 * Splash screen that waits for three asynchronous results before leaving: the startup
 * configuration, a database cookie, and the songbook download that a successful cookie request
 * starts. The OKHttp listener callbacks and the DownloadManager listener call moveToNextScreen on
 * success. An atomic counter lets only the call that brings the count to three go on. Each failed
 * OKHttp request is retried at most once through its boolean flag, and the songbook retry is
 * governed by a static application flag. After all three results arrive, a version check on the UI
 * thread shows a forced or optional upgrade dialog, or opens the main screen and finishes the
 * splash.
 */
package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.downloadmanager.DownloadManager;
import com.telrevo.karaoke.mixpanel.MixPanelExperiment;
import com.telrevo.karaoke.mixpanel.MixPanelManager;
import com.telrevo.karaoke.objects.FileInfo;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.remoteconfig.Configuration;
import com.telrevo.karaoke.remoteconfig.RCLBuildVersion;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.volley.OKHttp;

import java.util.concurrent.atomic.AtomicInteger;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * The successes moveToNextScreen waits for: configuration, dbCookie and songbook, started in
     * that chain from onCreate.
     */
    private static final int TOTAL_RESPONSES = 3;

    /**
     * Both fields refer to this activity and are used interchangeably by the callbacks.
     */
    private Activity activity = this;
    private Context context = this;

    private FileInfo midiDbZip = null;

    private MainConfig mainConfig = null;
    private MixPanelExperiment stylesComponentsExperiment = null;

    private OKHttp okHttp;
    /**
     * One-shot retry flags. The first failure clears the flag and re-sends the request, and a
     * second failure is ignored.
     */
    private boolean attemptFileInfoIfFailed = true;
    private boolean attemptDbCookieIfFailed = true;
    private boolean attemptStartupIfFailed = true;

    /**
     * Increments come from OKHttp callbacks that call moveToNextScreen directly, from the songbook
     * listener, and from a runnable posted to the UI thread. The atomic increment ensures exactly
     * one caller sees the value 3.
     */
    private AtomicInteger responsesCounter = new AtomicInteger(0);

    private void downloadSongbook() {
        // Success here counts as the third response once the configuration and dbCookie have each
        // been counted.
        DownloadManager.downloadSongbook(activity, mainConfig, new DownloadManager.DownloadManagerListener() {
            @Override
            public void onContentReady() {
                Log.d("splash_log", "moveToNextScreen 9 homepage(4 files)");
                moveToNextScreen();
            }

            @Override
            public void onError() {
                // Stops when the splash is already destroyed, so no retry is scheduled for a dead
                // screen.
                if(activity==null || isDestroyed()){return;}
                Log.d("splash_log", "downloadSongbook onError");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The static flag is cleared before retrying. A second error therefore
                        // retries only if the flag has been set again in the meantime.
                        if (MyApplication.reDownloadSongbook) {
                            MyApplication.reDownloadSongbook = false;
                            Log.d("splash_log", "downloadSongbook after error");
                            downloadSongbook();
                        }
                    }
                });
            }
        });
    }

    private void moveToNextScreen() {
        // Only the call that makes the count exactly 3 continues. Earlier calls return here, and
        // so would any later one.
        int counter = responsesCounter.incrementAndGet();
        if(counter != TOTAL_RESPONSES){
            Log.d("api_log", "moveToNextScreen ? waiting for responses...");
            return;
        }
        //We received all responses, we are good to go
        Log.d("api_log", "moveToNextScreen starts...");

        //Run on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Handler created without a looper binds to the current thread, which is the UI
                // thread here, so the check runs on a later pass of the main message loop.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A destroyed (re-created) splash leaves opening the next screen to its new instance.
                        if (isDestroyed()) return;
                        // A missing build version skips both dialogs and opens the main screen
                        // directly.
                        RCLBuildVersion buildVersion = RemoteConfigLocalUtilities.getRCLBuildVersion(activity);
                        if(buildVersion != null){
                            // The variables whose names end in url_pub hold the dialog title
                            // strings and are passed as the title argument.
                            String force_url_pub = activity.getString(R.string.app_force_upgrade_title);
                            String force_msg_pub = activity.getString(R.string.app_force_upgrade_text);
                            String force_dismiss_pub = activity.getString(R.string.app_force_upgrade_button);
                            String update_url_pub = activity.getString(R.string.app_update_title);
                            String update_msg_pub = activity.getString(R.string.app_update_text);
                            String update_dismiss_pub = activity.getString(R.string.app_update_button);
                            String cancel_pub = activity.getString(R.string.not_now);

                            // Compares the constant 205 with the remote minimums. For example, 210
                            // for force upgrade shows the forced dialog. With 200 for force and
                            // 206 for update, the optional dialog shows. If both are below 205,
                            // openMain runs.
                            if (205 <= buildVersion.getMinForForceUpgrade()) {
                                // The cancel text is null and no cancel handler is given, so the
                                // only action opens the store. openMain is never called on this
                                // path, and the splash stays open.
                                Utilities.showRegularDialogFragment((AppCompatActivity) activity, force_url_pub, force_msg_pub, force_dismiss_pub, null, new RegularDialogFragment.RegularDialogFragmentListener() {
                                    @Override
                                    public void onButtonClick() {
                                        Utilities.openStore(activity);
                                    }
                                });
                            }
                            else if (205 <= buildVersion.getMinForUpdate()) {
                                // The optional dialog offers the store and a cancel button, and
                                // cancelling continues to the main screen.
                                Utilities.showRegularDialogFragment((AppCompatActivity) activity, update_url_pub, update_msg_pub, update_dismiss_pub, cancel_pub, new RegularDialogFragment.RegularDialogFragmentListener() {
                                    @Override
                                    public void onButtonCancelClick() {
                                        openMain();
                                    }

                                    @Override
                                    public void onButtonClick() {
                                        Utilities.openStore(activity);
                                    }
                                });
                            }
                            else{
                                openMain();
                            }
                        }
                        else{
                            openMain();
                        }
                    }
                });
            }
        });
    }

    private void openMain(){
        Log.d("splash_log", "openMain 1");
        // The stored configuration is read before the experiment starts and written back unchanged
        // afterwards.
        Configuration configuration = MySharedPreferences.getConfiguration(activity);
        if(MixPanelExperiment.isOK(stylesComponentsExperiment)){
            MixPanelManager mixPanelManager = MixPanelManager.getInstance();
            mixPanelManager.startExperiment(stylesComponentsExperiment);
            MySharedPreferences.setConfiguration(activity, configuration);
        }
        // Passes the mainConfig from the launching intent, which may be null, then finishes so the
        // splash is not left beneath the main screen.
        Utilities.openMain(activity, mainConfig);
        finish();
    }

    private void setOKHttpListener() {
        okHttp.setListener(new OKHttp.OnListener() {
            @Override
            public void onDbCookieReady(boolean error) {
                // A successful cookie both starts the songbook download and counts as one of the
                // three responses.
                if (isDestroyed()) return;
                if (!error) {
                    Log.d("splash_log", "1 mididb_v3.zip started......");
                    Log.d("splash_log", "9 homepage started......");
                    downloadSongbook();
                    Log.d("splash_log", "moveToNextScreen 2 dbcookie");
                    moveToNextScreen();
                } else {
                    if (attemptDbCookieIfFailed) {
                        attemptDbCookieIfFailed = false;
                        okHttp.processGetDbCookie(context);
                    }
                }
            }

            @Override
            public void onFileInfoReady(FileInfo fileInfo, boolean error) {
                if (!error) {
                    Log.d("splash_log", "moveToNextScreen 1 mididb_v3.zip");
                    moveToNextScreen();
                } else {
                    if (attemptFileInfoIfFailed) {
                        attemptFileInfoIfFailed = false;
                        // The retry sends a new FileInfo of type 1 built from the mididb_url_zip
                        // string resource.
                        okHttp.processGetFileInfo(context, new FileInfo().setType(1).setUrl(getString(R.string.mididb_url_zip)));
                    }
                }
            }

            @Override
            public void onStartUpReady(final Configuration configuration, final boolean error) {
                if(context!=null){
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!error) {
                                // The configuration is stored before counting, so it is saved
                                // before openMain reads it.
                                storeConfiguration(context, configuration);

                                Log.d("splash_log", "moveToNextScreen 6 configuration");
                                moveToNextScreen();
                            } else {
                                if (attemptStartupIfFailed) {
                                    attemptStartupIfFailed = false;
                                    okHttp.processReadConfiguration(context);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void storeConfiguration(Context context, Configuration configuration) {
        // A null configuration is skipped, leaving the previously stored one in place.
        if(configuration!=null){
            MySharedPreferences.setConfiguration(context, configuration);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (savedInstanceState != null) {// Activity is re-initialized, this instance starts its own requests again
            Log.d("splash_log", "onCreate() re-initialized, starting requests again");
        }

        Log.d("splash_log", "onCreate(), " + savedInstanceState);
        // Set by DeepLinkActivity when the app is opened from a deep link.
        mainConfig = getIntent().getParcelableExtra(Utilities.EXTRA_MAIN_CONFIG);

        // The listener is attached before either request starts, so no early callback is lost.
        okHttp = new OKHttp();
        setOKHttpListener();

        Log.d("splash_log", "6 configuration started....");
        // Only the configuration and dbCookie requests start here. The songbook download follows
        // from a successful cookie.
        okHttp.processReadConfiguration(context);
        Log.d("splash_log", "2 dbCookie started....");
        okHttp.processGetDbCookie(context);
    }
}
