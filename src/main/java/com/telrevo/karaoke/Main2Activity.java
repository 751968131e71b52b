/*
 * Runs the three-tab main screen (homepage, search and profile) behind a bottom navigation bar,
 * plus a bottom-sheet mini player that previews a song in several swipeable styles. Fragments, ad
 * callbacks and other screens reach it through EventBus objects whose type number picks the
 * action. Mini player state goes back out the same way, as type 9. The mini player is built once
 * the homepage reports its data ready, either directly or as a first-run tutorial. Rewarded ads
 * from AdMob or IronSource share a static placement name that decides which reward and follow-up
 * event fire. Destroying the activity ends the process.
 */
package com.telrevo.karaoke;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.balloon.BalloonConfig;
import com.telrevo.karaoke.balloon.BalloonFactory;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.broadcast_receiver.CoverBroadcastReceiver;
import com.telrevo.karaoke.deeplink.DeepLink;
import com.telrevo.karaoke.deeplink.DeepLinkUtilities;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.foryou.ForYouUtilities;
import com.telrevo.karaoke.homepage.HomepageFragment;
import com.telrevo.karaoke.localsongs.LocalSongsUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.miniplayer.MiniPlayerConfig;
import com.telrevo.karaoke.miniplayer.MiniPlayerData;
import com.telrevo.karaoke.miniplayer.MiniPlayerManager;
import com.telrevo.karaoke.miniplayer.MiniPlayerPageTransformer;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.miniplayer.MiniPlayerUtilities;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.RecommendedPlaylist;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playlist.PlaylistFragmentConfig;
import com.telrevo.karaoke.playlist.PlaylistUtilities;
import com.telrevo.karaoke.profile.ProfileFragment;
import com.telrevo.karaoke.push.MyFirebaseMessagingService;
import com.telrevo.karaoke.rate.RateDialogFragment;
import com.telrevo.karaoke.rate.RateFeedbackDialogFragment;
import com.telrevo.karaoke.rate.RateStoreDialogFragment;
import com.telrevo.karaoke.rate.RateUtilities;
import com.telrevo.karaoke.remoteconfig.RCLMiniPlayer;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.search.SearchFragment;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.ui.NoInfiniteOnPageChangeCallback;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.volley.OKHttp;

import engine.Spleeter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All screen state lives in instance fields that the anonymous listeners below read and write, so
 * most helpers check those fields for null and return early instead of failing.
 */
public class Main2Activity extends BaseAppCompatActivity {

    /**
     * Tab indexes double as page indexes in the custom pager and the bottom navigation mapping.
     * TABS_NUMBER is used as the offscreen page limit and is passed to getSelectedPage for the
     * mini player tutorial scroll.
     */
    public static final int TAB_HOMEPAGE = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_PROFILE = 2;
    public static final int TABS_NUMBER = 3;


    /**
     * Alias for this, used as the context inside anonymous listeners, where this would mean the
     * listener object itself.
     */
    private AppCompatActivity activity = this;
    private MainPager mainPager;
    private int tabPosition = TAB_HOMEPAGE;
    private BottomNavigationView bottomNavigationView;
    private OKHttp okHttp;
    private RewardedAd rewardedAd;
    /**
     * Set by kill, so a second call returns at once instead of finalizing the native engine and
     * deleting temp files again.
     */
    private AtomicBoolean killed = new AtomicBoolean(false);
    /**
     * Becomes true when the homepage reports its data ready. onNewIntent passes it to the deep
     * link handler, so the handler knows whether content can be opened yet.
     */
    private boolean dataReady = false;
    /**
     * Holds a deep link that could not be handled when the intent arrived. onDataReady runs it and
     * then clears it.
     */
    private DeepLink deepLink = null;
    private CoverBroadcastReceiver coverBroadcastReceiver;
    private RelativeLayout tutorialLayout;
    private CountDownTimer tutorialCountDownTimer;
    private RelativeLayout plusButton;

    //mini player
    public static boolean isMainStopped = false;
    /**
     * Created by initMiniPlayer. Most mini player paths return early while it is still null.
     */
    private MiniPlayerManager miniPlayerManager;
    /**
     * Visibility of the manual badge, saved when a pager drag starts and put back when the pager
     * goes idle. vipVisibility does the same for the crown image.
     */
    private int badgeManualVisibility;
    private TextView miniPlayerSongNameTextView;
    private TextView miniPlayerModeScreenNameTextView;
    private ModesScreenRecyclerViewAdapter miniPlayerModesScreenRecyclerViewAdapter;
    /**
     * Holds only the available styles of the current song. The pager adapter and onPageSelected
     * both index into this same list object.
     */
    private ArrayList<PlaygroundComponent> miniPlayerData;
    private BottomSheetBehavior bottomSheetBehavior;
    private int vipVisibility;
    private Balloon miniPlayerChooseStyleBalloon;
    private CustomViewPager customViewPager;
    /**
     * The current page callback, kept so that onSongChanged can unregister it before registering a
     * new one built for the rebuilt list.
     */
    private NoInfiniteOnPageChangeCallback infiniteOnPageChangeCallback;
    /**
     * Last value reached by the tutorial scroll animation, so each animation frame drags the pager
     * only by the difference from the previous frame.
     */
    private int oldDragPosition = 0;

    /**
     * Final thank-you dialog, shown when either the feedback dialog or the store rating dialog is
     * dismissed.
     */
    private void afterRateCompleted() {
        if (activity == null) return;
        Utilities.showRegularDialog(
                activity,
                getString(R.string.rate_us_completed_title),
                getString(R.string.rate_us_completed_message),
                getString(R.string.rate_us_completed_button),
                true);
    }

    /**
     * Cancels the tutorial timer and forgets it. Does nothing when no timer is running.
     */
    private void cancelTutorialCountDownTimer() {
        if (tutorialCountDownTimer == null) return;

        tutorialCountDownTimer.cancel();
        tutorialCountDownTimer = null;
    }

    /**
     * The homepage is pager item 0 (TAB_HOMEPAGE). As in the other homepage helpers, a failed cast
     * or a failed call is swallowed here.
     */
    private void dismissHomepageTutorialBalloons() {
        if (mainPager == null) return;
        try {
            ((HomepageFragment) mainPager.getItem(0)).dismissHomepageTutorialBalloons();
        } catch (Exception ignore) {}
    }

    /**
     * Hides the choose-a-style balloon that the tutorial shows above the mini player.
     */
    private void dismissMainTutorialBalloons() {
        if (miniPlayerChooseStyleBalloon != null) {
            miniPlayerChooseStyleBalloon.dismiss();
        }
    }

    /**
     * Ends the mini player tutorial only once, because the stored flag makes every later call
     * return at the first check. It then hides the balloon and the tutorial overlay. A manual end
     * logs 0 and a timer end logs 1.
     */
    private void dismissTutorialMiniPlayer(boolean manual) {

        if (MySharedPreferences.isTutorialMiniPlayerShown(activity)) return;

        MySharedPreferences.setTutorialMiniPlayerShown(activity);
        dismissMainTutorialBalloons();
        showTutorialMiniPlayer(false);

        EventTracker.getInstance().logStylesComponentTutorialEnd(manual ? 0 : 1);
    }

    /**
     * EventBus throws when the same subscriber registers twice, so registration is checked first.
     * Any other failure is ignored.
     */
    private void eventBusRegister() {
        try {
            if (!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity);
        } catch (Exception ignore) {}
    }

    /**
     * Errors such as unregistering a subscriber that was never registered are ignored.
     */
    private void eventBusUnregister() {
        try {
            EventBus.getDefault().unregister(activity);
        } catch (Exception ignore) {}
    }

    /**
     * Opens the rating dialog. Giving a rating leads to the feedback dialog and the store option
     * leads to the store dialog; either one shows the completion dialog when dismissed. onCreate
     * calls this only after the mini player tutorial is done.
     */
    private void handleRateDialog() {
        RateUtilities.openRateDialogFragment(activity, new RateDialogFragment.RateDialogFragmentListener() {
            @Override
            public void openRateFeedbackDialogFragment(float rating) {
                if (activity == null) return;
                RateUtilities.openRateFeedbackDialogFragment(activity, rating, new RateFeedbackDialogFragment.RateFeedbackDialogFragmentListener() {
                    @Override
                    public void onDismiss() {
                        afterRateCompleted();
                    }
                });
            }

            @Override
            public void openRateStoreDialogFragment() {
                if (activity == null) return;
                RateUtilities.openRateStoreDialogFragment(activity, new RateStoreDialogFragment.RateStoreDialogFragmentListener() {
                    @Override
                    public void onDismiss() {
                        afterRateCompleted();
                    }
                });
            }
        });
    }

    /**
     * AdMob starts only when AdsUtilities allows SDK 2. All AdMob paths in this class pass 2 and
     * all IronSource paths pass 1. Any exception thrown during setup is dropped.
     */
    private void initAdMob() {
        try {
            if (!AdsUtilities.isSDKAdsEnabled(this, 2)) return;

            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Utilities.logCat("AdMob - onInitializationComplete");
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Registers a receiver on the application context that refreshes the profile tab whenever the
     * cover song action arrives. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and
     * onDestroy unregisters the receiver.
     */
    private void initCoverSongBroadcast(){
        coverBroadcastReceiver = new CoverBroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent intent) {
                // The base receiver handles the intent first, and the profile list is reloaded
                // after it.
                super.onReceive(arg0, intent);
                refreshFragmentTab(TAB_PROFILE);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.cover_song_request));
        // new IntentFilter(filter) registers a copy that holds the same single action.
        getApplicationContext().registerReceiver(coverBroadcastReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sets up IronSource rewarded video when SDK 1 is enabled. Of the listener callbacks, only the
     * rewarded one acts; the others just log.
     */
    private void initIronSource() {
        if (!AdsUtilities.isSDKAdsEnabled(this, 1)) return;

        // Clearing the previous listener first leaves a single listener, the one belonging to the
        // newest activity instance.
        IronSource.removeRewardedVideoListener();

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Utilities.logCat("iron source - onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Utilities.logCat("iron source - onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Utilities.logCat("iron source - onRewardedVideoAvailabilityChanged " + available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Utilities.logCat("iron source - onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Utilities.logCat("iron source - onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Grants the reward through the same placement-name logic that the AdMob path
                // uses.
                onRewardedVideoAdRewardedLocal();
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Utilities.logCat("iron source - onRewardedVideoAdShowFailed " + error);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
        });

        // The stored pseudo id, when it is not empty, becomes the IronSource user id before
        // initialization.
        String userPseudoId = MySharedPreferences.getUserPseudoId(activity);
        if (Utilities.isNotEmpty(userPseudoId)) IronSource.setUserId(userPseudoId);

        try {
            // Only the rewarded video ad unit is initialized. Errors are logged and not rethrown.
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Utilities.logCat("iron source - onInitializationComplete");
                }
            }, IronSource.AD_UNIT.REWARDED_VIDEO);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Builds the mini player for the song stored in MiniPlayerConfig. It needs that song in the
     * in-memory song map and style data for it; otherwise it returns without touching any view.
     * isTutorial removes the peek height and, once the sheet expands, runs the balloon, the
     * countdown and the scroll demo. It ends by handing the song to the manager without playing
     * it.
     */
    private void initMiniPlayer(boolean isTutorial){
        MiniPlayerConfig miniPlayerConfig = MySharedPreferences.getMiniPlayerConfig(activity);
        if (miniPlayerConfig == null || !Utilities.isNotEmpty(miniPlayerConfig.getSongId())) return;

        Song song;
        // A missing or empty song map is handled the same way as an unknown song id.
        if (MyApplication.mMapSongIdToSong == null || MyApplication.mMapSongIdToSong.isEmpty()) song = null;
        else song = MyApplication.mMapSongIdToSong.getOrDefault(miniPlayerConfig.getSongId(), null);
        if (song == null) return;

        //specific song
        Object[] result = MiniPlayerUtilities.generateDataForSong(activity, song, miniPlayerConfig);
        // generateDataForSong returns [components, selected position, original position]. This
        // code reads all three entries whenever the array is not empty.
        if (result == null || result.length == 0) return;
        ArrayList<PlaygroundComponent> playgroundComponentsClean = (ArrayList<PlaygroundComponent>) result[0];
        int positionSelected = (int) result[1];
        int positionOriginal = (int) result[2];
        if (playgroundComponentsClean == null || playgroundComponentsClean.isEmpty()) return;

        int itemCountClean = playgroundComponentsClean.size();
        // The copy holds the same items, so itemCount always equals itemCountClean.
        ArrayList<PlaygroundComponent> playgroundComponentsCopy = new ArrayList<>(playgroundComponentsClean);
        int itemCount = playgroundComponentsCopy.size();

        //mini player view here - start
        FrameLayout bottomMiniPlayerLayout = findViewById(R.id.bottomMiniPlayerLayout);

        //pager
        ViewPager2 viewPager = bottomMiniPlayerLayout.findViewById(R.id.viewPager);
        MiniPlayerPageTransformer miniPlayerPageTransformer = new MiniPlayerPageTransformer(activity);
        viewPager.setPageTransformer(miniPlayerPageTransformer);
        RecyclerView innerRecyclerView = (RecyclerView) viewPager.getChildAt(0);
        // centers one 60dp item with 10dp margins on each side
        int padding = (Utilities.getWidthPx(activity) - Utilities.dpToPx(activity, 10f) * 2
                - Utilities.dpToPx(activity, 60f) - Utilities.dpToPx(activity, 0f)) / 2;
        // Example: a 1080 px screen at 3 px per dp gives (1080 - 60 - 180 - 0) / 2 = 420 px of
        // padding on each side, which leaves one 180 px slot in the middle.
        innerRecyclerView.setPadding(padding, 0, padding, 0);
        // Turning off clipping lets neighbouring pages draw inside the padded area, so they stay
        // visible on both sides of the centred item.
        innerRecyclerView.setClipToPadding(false);
        // With no item animator, the page swaps that come with a new adapter are not animated.
        innerRecyclerView.setItemAnimator(null);

        LottieAnimationView playPauseLottieLayout = bottomMiniPlayerLayout.findViewById(R.id.playPauseLottieLayout);
        LottieAnimationView playPauseLottie = bottomMiniPlayerLayout.findViewById(R.id.playPauseLottie);
        RelativeLayout playPauseLayout = bottomMiniPlayerLayout.findViewById(R.id.playPauseLayout);
        // Toggles playback with animation, unless the current style is greyed out for this song;
        // then a short toast shows instead. An error during the check counts as not greyed out.
        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (miniPlayerManager == null) return;

                Song songLocal = miniPlayerManager.getMiniPlayerData().getSong();
                boolean isGrayedByCompatible = false;
                try {
                    isGrayedByCompatible = MiniPlayerManager.isGrayedByCompatible(miniPlayerManager.getMiniPlayerData().getPlaygroundComponent(), songLocal);
                } catch (Exception ignore) {}
                if (isGrayedByCompatible) {
                    showUnavailableYetToast();
                } else {
                    miniPlayerManager.playPauseAudio(!miniPlayerManager.isMediaPlayerPlaying(), true);
                }
            }
        });
        ImageView vipImage = bottomMiniPlayerLayout.findViewById(R.id.vip_bottom_mini_player);
        TextView badgeManual = bottomMiniPlayerLayout.findViewById(R.id.badgeManual);
        TextSwitcher modeScreenName = bottomMiniPlayerLayout.findViewById(R.id.modeScreenName);
        // The switcher calls the factory once for each of its two children, so the field ends up
        // holding the second TextView created.
        modeScreenName.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                miniPlayerModeScreenNameTextView = MiniPlayerUtilities.getTextView(activity, R.color.dm_color_light);
                return miniPlayerModeScreenNameTextView;
            }
        });

        TextSwitcher songName = bottomMiniPlayerLayout.findViewById(R.id.songName);
        songName.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                miniPlayerSongNameTextView = MiniPlayerUtilities.getTextView(activity, R.color.light_gray);
                return miniPlayerSongNameTextView;
            }
        });

        // The listener keeps the play/pause Lottie, the song name and the mode name in step with
        // playback. It posts the playing state as EventBus type 9 after 100 ms on this thread's
        // looper.
        miniPlayerManager = new MiniPlayerManager(activity,
                new MiniPlayerManager.MiniPlayerManagerListener() {
                    @Override
                    public void onMediaPlayerPaused(String songId, boolean animate) {
                        // On pause the second half of the Lottie plays (0.5 to 1.0) at 1.5x speed.
                        // On start, below, the first half plays from 0.
                        if (animate) {
                            if (playPauseLottie != null) {
                                playPauseLottie.setSpeed(1.5F);
                                playPauseLottie.setProgress(0.5F);
                                playPauseLottie.setMinAndMaxProgress(0.5F, 1.0F);
                                playPauseLottie.playAnimation();
                            }
                            if (songName != null) {
                                songName.setSelected(false);
                            }
                        }
                        // The pause state is posted whether or not animate is set, but a start is
                        // posted only when animate is true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusObject().setType(9).setObject(new MiniPlayerState().setPlayingSongId(songId).setPlaying(false).setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(activity))));
                            }
                        }, 100L);
                        // Any pause, animated or not, ends the tutorial and counts as a manual
                        // end.
                        dismissTutorialMiniPlayer(true);
                    }

                    @Override
                    public void onMediaPlayerStarted(String songId, boolean animate) {
                        if (animate) {
                            if (playPauseLottie != null) {
                                playPauseLottie.setSpeed(1.5F);
                                playPauseLottie.setProgress(0.0F);
                                playPauseLottie.setMinAndMaxProgress(0.0F, 0.5F);
                                playPauseLottie.playAnimation();
                            }
                            if (songName != null) {
                                songName.setSelected(true);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new EventBusObject().setType(9).setObject(new MiniPlayerState().setPlayingSongId(songId).setPlaying(true).setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(activity))));
                                }
                            }, 100L);
                        }
                    }

                    @Override
                    public void onPlaygroundComponentChanged(PlaygroundComponent component) {
                        // The mode name text changes only when the new text is not empty, so a
                        // blank name keeps the previous text. A style change is logged whenever
                        // mini player data exists.
                        if (component == null) {
                            return;
                        }
                        SpannableStringBuilder modeScreenNameText = MiniPlayerUtilities.getModeScreenName(activity, component);
                        if (modeScreenName != null) {
                            int i;
                            if ((modeScreenNameText != null) && (modeScreenNameText.length() > 0)) {
                                i = 1;
                            } else {
                                i = 0;
                            }
                            if (i != 0) {
                                modeScreenName.setText(modeScreenNameText);
                            }
                        }
                        if (miniPlayerManager != null) {
                            MiniPlayerData miniPlayerData = miniPlayerManager.getMiniPlayerData();
                            if (miniPlayerData != null) {
                                EventTracker.getInstance().logStylesComponentChangeStyle(miniPlayerData.getSong(), component);
                            }
                        }
                    }

                    // Rebuilds the style list for a new song. It keeps only available styles,
                    // makes a new adapter and page callback, and jumps to the song's selected
                    // style near the middle of the repeated list. When firstOnSongChanged is true
                    // the song counts as not playing: the state is posted with playing false and
                    // the play icon is set without animation.
                    @Override
                    public void onSongChanged(Song song, PlaygroundComponent component, boolean firstOnSongChanged) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusObject().setType(9).setObject(new MiniPlayerState().setPlayingSongId(song.id).setPlaying(!firstOnSongChanged).setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(activity))));
                            }
                        }, 100L);
                        // The list object is reused rather than replaced, so the new adapter and
                        // onPageSelected read the same instance.
                        if (miniPlayerData == null) {
                            miniPlayerData = new ArrayList<>();
                        } else {
                            miniPlayerData.clear();
                        }
                        Object[] songData = MiniPlayerUtilities.generateDataForSong(activity, song, MySharedPreferences.getMiniPlayerConfig(activity));
                        if ((songData != null) && (songData.length != 0)) {
                            int selectedIndex = (Integer)songData[1];
                            ((Integer)songData[2]).intValue();
                            ArrayList components = (ArrayList)songData[0];
                            ArrayList<PlaygroundComponent> availableComponents = new ArrayList<>();
                            if (components != null) {
                                components.size();
                            }
                            int i = 0;
                            // Keeps the order of the available styles; unavailable ones never
                            // become pages.
                            while (i < components.size()) {
                                if (((PlaygroundComponent)components.get(i)).getAvailable()) {
                                    availableComponents.add((PlaygroundComponent)components.get(i));
                                }
                                i += 1;
                            }
                            miniPlayerData.addAll(availableComponents);
                            // A new adapter is made for each song, in style 1 and with the song as
                            // its camera source. Tapping a style scrolls the pager to that page
                            // with animation.
                            miniPlayerModesScreenRecyclerViewAdapter = new ModesScreenRecyclerViewAdapter(activity, miniPlayerData, -1, -1, -1, null);
                            miniPlayerModesScreenRecyclerViewAdapter.setStyle(1);
                            miniPlayerModesScreenRecyclerViewAdapter.setCameraConfig(new CameraConfig().setSource(song));
                            miniPlayerModesScreenRecyclerViewAdapter.setModesScreenRecyclerViewAdapterListener(new ModesScreenRecyclerViewAdapter.ModesScreenRecyclerViewAdapterListener() {
                                @Override
                                public void onModeScreenClick(PlaygroundComponent component, int position, int index) {
                                    ViewPager2 pager = viewPager;
                                    // Scrolls only when the pager exists and is not being fake-dragged.
                                    if ((pager != null) && (!pager.isFakeDragging())) {
                                        Log.d("sel_log", "selected6: " + position);
                                        viewPager.setCurrentItem(position, true);
                                    }
                                }
                            });
                            if (viewPager != null) {
                                viewPager.setAdapter(miniPlayerModesScreenRecyclerViewAdapter);
                                int size = miniPlayerData.size();
                                // The old callback was built for the previous list size, so it is
                                // removed before a callback for the new size is added.
                                if (infiniteOnPageChangeCallback != null) {
                                    NoInfiniteOnPageChangeCallback oldCallback = infiniteOnPageChangeCallback;
                                    viewPager.unregisterOnPageChangeCallback(oldCallback);
                                }
                                infiniteOnPageChangeCallback = new NoInfiniteOnPageChangeCallback<>(viewPager, size, new NoInfiniteOnPageChangeCallback.NoInfiniteOnPageChangeCallbackListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state, boolean restore) {
                                        // State 1 is ViewPager2 dragging and state 0 is idle.
                                        // Dragging saves the crown and badge visibility and then
                                        // hides both; going idle puts the saved values back when
                                        // restore is set.
                                        switch (state) {
                                            case 0:
                                                // Idle again: bring back the visibility saved when dragging started
                                                if (restore) {
                                                    if (vipImage != null) {
                                                        vipImage.setVisibility(vipVisibility);
                                                    }
                                                    if (badgeManual != null) {
                                                        badgeManual.setVisibility(badgeManualVisibility);
                                                    }
                                                }
                                                return;
                                            case 1:
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (vipImage != null) {
                                                            vipVisibility = vipImage.getVisibility();
                                                            vipImage.setVisibility(View.INVISIBLE);
                                                        }
                                                        if (badgeManual != null) {
                                                            badgeManualVisibility = badgeManual.getVisibility();
                                                            badgeManual.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                });
                                                return;
                                            default:
                                                return;
                                        }
                                    }

                                    @Override
                                    public void onPageSelected(int position, int index) {
                                        // position indexes miniPlayerData directly, and any
                                        // position past its end is ignored.
                                        PlaygroundComponent component = null;
                                        if ((miniPlayerData != null) && (miniPlayerData.size() > position)) {
                                            component = miniPlayerData.get(position);
                                        }
                                        if (component == null) {
                                            return;
                                        }
                                        // index is passed on as a counter, and
                                        // setPlaygroundComponentToMiniPlayer ends the tutorial
                                        // once that counter exceeds 3.
                                        if (index > -1) {
                                            setPlaygroundComponentToMiniPlayer(component, index);
                                        }
                                        final PlaygroundComponent finalPlaygroundComponent = component;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                boolean showVip;
                                                // The crown shows when the style's VIP level either
                                                // needs billing or needs a VIP mark for this user.
                                                if ((!Utilities.needToOpenBilling(activity, finalPlaygroundComponent.getVip())) && (!Utilities.needToShowVip(activity, finalPlaygroundComponent.getVip()))) {
                                                    showVip = false;
                                                } else {
                                                    showVip = true;
                                                }
                                                if (vipImage != null) {
                                                    // INVISIBLE, so the hidden crown still keeps its layout space.
                                                    vipImage.setVisibility(showVip ? View.VISIBLE : View.INVISIBLE);
                                                    try {
                                                        Song song = miniPlayerManager.getMiniPlayerData().getSong();
                                                        boolean grayedByCompatible = MiniPlayerManager.isGrayedByCompatible(finalPlaygroundComponent, song);
                                                        Logs.d("mini_player_log", "onPageSelected compatible " + finalPlaygroundComponent.getName() + ": playground(" + finalPlaygroundComponent.getCompatible() + "), song(" + song.getCompatible() + "): " + grayedByCompatible);
                                                        new ColorMatrix().setSaturation(0.0F);
                                                        vipImage.setBackgroundResource(grayedByCompatible ? R.drawable.ic_vip_crown_grayed : R.drawable.ic_vip_crown_gradient);
                                                        // For a style greyed out for this song, a toast
                                                        // shows, the play icon goes back to its first frame,
                                                        // and the sing card is dimmed to COMPATIBLE_ALPHA
                                                        // and painted grey. Otherwise the card is fully
                                                        // opaque in its normal colour.
                                                        if (grayedByCompatible) {
                                                            showUnavailableYetToast();
                                                            playPauseLottie.setProgress(0.0F);
                                                        }
                                                        CardView cardView = (CardView)bottomMiniPlayerLayout.findViewById(R.id.singLayout);
                                                        cardView.setAlpha(grayedByCompatible ? MiniPlayerManager.COMPATIBLE_ALPHA : 1.0F);
                                                        int color = getColor(R.color.color_senary);
                                                        int grayColor = getColor(R.color.dm_color_gray);
                                                        cardView.setCardBackgroundColor(grayedByCompatible ? grayColor : color);
                                                    } catch (Exception e) {}
                                                }
                                                int badge = finalPlaygroundComponent.getBadge();
                                                // Only manual badges are shown, coloured from the
                                                // component's colour strings through
                                                // Color.parseColor. Every other badge type hides the
                                                // badge but keeps its layout space.
                                                if ((badgeManual != null) && (badge == PlaygroundComponent.BADGE_TYPE_MANUAL)) {
                                                    badgeManual.getBackground().setTint(Color.parseColor(finalPlaygroundComponent.getBadgeBgColor()));
                                                    badgeManual.setText(finalPlaygroundComponent.getBadgeText());
                                                    badgeManual.setTextColor(Color.parseColor(finalPlaygroundComponent.getBadgeTextColor()));
                                                    badgeManual.setVisibility(View.VISIBLE);
                                                    return;
                                                }
                                                if (badgeManual != null) {
                                                    badgeManual.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        });
                                    }
                                });
                                NoInfiniteOnPageChangeCallback callback = infiniteOnPageChangeCallback;
                                viewPager.registerOnPageChangeCallback(callback);
                                // The list is repeated 40 times; start in the middle so the user can scroll both ways
                                int itemCount = size * 40;
                                // Example: size 5 and selectedIndex 7 give itemCount 200 and
                                // selected 7. Then offset is 7 % 5 = 2 and item is 100 + 2 = 102,
                                // so the pager opens on that style in the middle copy.
                                int selected = Math.min(itemCount - 1, Math.max(0, selectedIndex));
                                Log.d("sel_log", "selected: " + selectedIndex + ", " + selected + ", " + size);
                                int offset = selected % size;
                                int item = itemCount / 2 + offset;
                                Log.d("sel_log", "selected7: " + item);
                                // Passing false jumps straight to the page without scrolling
                                // through the pages in between.
                                viewPager.setCurrentItem(item, false);
                            }
                            if (playPauseLottieLayout != null) {
                                // On the first call the icon is shown at its last frame with no
                                // animation. Later calls rewind it to the start and play it.
                                playPauseLottieLayout.setProgress(firstOnSongChanged ? 1.0F : 0.0F);
                                if (!firstOnSongChanged) {
                                    playPauseLottieLayout.playAnimation();
                                }
                            }
                            SpannableStringBuilder modeScreenNameText = MiniPlayerUtilities.getModeScreenName(activity, component);
                            // component here is the one onSongChanged received, not the page
                            // selected above.
                            if ((modeScreenName != null) && (modeScreenNameText != null) && (modeScreenNameText.length() > 0)) {
                                i = 1;
                            } else {
                                i = 0;
                            }
                            if (i != 0) {
                                modeScreenName.setText(modeScreenNameText);
                            }
                            if (songName != null) {
                                songName.setText(MiniPlayerUtilities.getSongName(activity, song));
                                songName.setSelected(!firstOnSongChanged);
                            }
                            EventTracker.getInstance().logStylesComponentOpenSong(song, component);
                        }
                    }
                });

        //sing layout
        CardView singLayout = bottomMiniPlayerLayout.findViewById(R.id.singLayout);
        // Singing starts only when the current style is not greyed out for the song. A failed
        // check counts as not greyed out.
        singLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isGrayedByCompatible = false;
                try {
                    isGrayedByCompatible = MiniPlayerManager.isGrayedByCompatible(miniPlayerManager.getMiniPlayerData().getPlaygroundComponent(), miniPlayerManager.getMiniPlayerData().getSong());
                } catch (Exception ignore) {}
                if (!isGrayedByCompatible) {
                    onMiniPlayerSingClick();
                }
            }
        });

        //sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomMiniPlayerLayout);
        // In tutorial mode the sheet has no peek height, so it shows only when expanded.
        bottomSheetBehavior.setPeekHeight((isTutorial ? 0 : getResources().getDimensionPixelSize(R.dimen.mini_player_height)));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only in tutorial mode: on expansion, show the balloon above the sheet and start
                // the timeout. After 750 ms, animate a scroll from the original style to the
                // selected one.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && isTutorial) {

                    if (bottomMiniPlayerLayout != null) {
                        dismissMainTutorialBalloons();
                        miniPlayerChooseStyleBalloon = BalloonFactory.createMiniPlayerBalloon(activity,
                                new BalloonConfig()
                                        .setText(getString(R.string.choose_a_style))
                                        .setArrowPosition(0.5f)
                                        .setPaddingLeft(16)
                                        .setPaddingRight(16)
                                        .setMarginBottom(10));
                        miniPlayerChooseStyleBalloon.showAlignTop(bottomMiniPlayerLayout);
                    }
                    startTutorialCountDown();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both positions are mapped to pager pages with the same helper, so
                            // the difference between them is the distance to scroll.
                            int item1 = NoInfiniteOnPageChangeCallback.getSelectedPage(positionSelected, itemCount, itemCountClean, TABS_NUMBER);
                            int item2 = NoInfiniteOnPageChangeCallback.getSelectedPage(positionOriginal, itemCount, itemCountClean, TABS_NUMBER);
                            if (viewPager != null) {
                                ValueAnimator valueAnimator = new ValueAnimator();

                                // The scroll distance is the gap plus one full pass over the list,
                                // at 60 dp per item. A gap of 3 pages with 5 styles gives (3 + 5)
                                // * 60 = 480 dp, which is then converted to pixels.
                                int max = (Math.abs(item1 - item2) + itemCountClean) * 60;
                                valueAnimator.setIntValues(0, Utilities.dpToPx(activity, max));
                                valueAnimator.setDuration(750L);
                                valueAnimator.setInterpolator(new DecelerateInterpolator());
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        // A negative fake-drag offset acts like a finger moving
                                        // left and advances toward later pages, by as much as the
                                        // value grew since the last frame.
                                        int value = (int) valueAnimator.getAnimatedValue();
                                        int dx = value - oldDragPosition;
                                        oldDragPosition = value;

                                        if (viewPager != null) viewPager.fakeDragBy(-dx);
                                    }
                                });
                                valueAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // End and cancel both close the fake drag and jump to
                                        // item1, so the final page does not depend on where the
                                        // drag stopped.
                                        super.onAnimationEnd(animator);
                                        if (viewPager != null){
                                            viewPager.endFakeDrag();
                                            Log.d("sel_log", "selected2: " + item1);
                                            viewPager.setCurrentItem(item1, false);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                        super.onAnimationCancel(animator);
                                        if (viewPager != null){
                                            viewPager.endFakeDrag();
                                            Log.d("sel_log", "selected1: " + item1);
                                            viewPager.setCurrentItem(item1, false);
                                        }
                                    }
                                });
                                // beginFakeDrag returns false while the user is dragging; in that
                                // case the animation never starts.
                                boolean startTracking = viewPager.beginFakeDrag();
                                if (startTracking) {
                                    valueAnimator.start();
                                }
                            }
                        }
                    }, 750L);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The expanded state reached from here is what starts the tutorial steps in onStateChanged
        // when isTutorial is true.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        //mini player view here - end

        setCameraConfigToMiniPlayer(new CameraConfig()
                .setSourceId(song.id)
                .setCameraConfigExtra(new CameraConfigExtra()
                        .setPlaygroundComponent(playgroundComponentsClean.get(positionSelected))), false);
    }

    /**
     * Runs at most once per process because of killed. It finalizes the native engine if it was
     * started, deletes temp files, leaves EventBus and then ends the process.
     */
    private void kill() {
        if (killed.get()) {
            Logs.d("background_log", "app was already killed. return.");
            return;
        }

        Logs.d("background_log", "app is being killed");
        killed.set(true);
        if (Spleeter.initialized) {
            Spleeter.getInstance().jniFinalize();
        }
        FileManager.deleteTempFiles(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {}
        Logs.d("background_log", "killProcess");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Static helper, so the delayed lambda captures only the toast.
     */
    private static void cancelToast(Toast toast) {
        toast.cancel();
    }

    /**
     * Shows an AdMob rewarded ad for the billing config. When no ad is cached it first loads one
     * for the config's ad unit; a cached ad is shown at once. Type 14 is posted one second after a
     * load, and type 15 is posted at once on failure.
     */
    private void loadAndShowAd(BillingConfig billingConfig) {

        Log.d("ad_log", "loadAndShowAd Main2Activity");

        if (!AdsUtilities.isSDKAdsEnabled(this, 2)) return;

        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String adUnit = AdsUtilities.getAdUnit(billingConfig);
            Utilities.logCat("adUnit: " + adUnit);
            RewardedAd.load(activity, adUnit,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new EventBusObject().setType(14)); //ad was loaded
                                }
                            }, 1000);
                            Utilities.logCat("AdMob - Ad was loaded.");
                            rewardedAd = ad;
                            // A load without a config only caches the ad; nothing is shown.
                            if (billingConfig != null) onAdLoadedLocal(billingConfig);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            EventBus.getDefault().post(new EventBusObject().setType(15)); //ad failed to load
                            EventTracker.getInstance().logAdNoVideo(AdsUtilities.PLACEMENT_NAME);
                            Utilities.logCat("AdMob - " + loadAdError.toString());
                            rewardedAd = null;
                        }
                    });
        } else {
            onAdLoadedLocal(billingConfig);
        }
    }

    /**
     * Attaches the full-screen callbacks and then shows the ad. The ad is dropped after a failed
     * show or after dismissal, so the next request loads a fresh one. Dismissal also runs the
     * placement's follow-up.
     */
    private void onAdLoadedLocal(BillingConfig billingConfig) {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Utilities.logCat("AdMob - Ad showed fullscreen content.");
                // Called when ad is shown.
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Utilities.logCat("AdMob - Ad failed to show fullscreen content.");
                // Called when ad fails to show.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Utilities.logCat("AdMob - Ad dismissed fullscreen content.");
                // Called when ad is dismissed.
                onRewardedVideoAdClosedLocal(billingConfig);
                rewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                Utilities.logCat("AdMob - Ad recorded an impression.");
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdClicked() {
                Utilities.logCat("AdMob - Ad was clicked.");
                // Called when ad is clicked.
            }
        });
        showAd(billingConfig);
    }

    /**
     * Once the homepage data is in, either the stored mini player is built or the first-run
     * tutorial overlay is shown. The search tab is refreshed in both cases.
     */
    private void onDataReadyLocal() {
        if (MySharedPreferences.isTutorialMiniPlayerShown(activity)) {
            initMiniPlayer(false);
        } else {
            showTutorialMiniPlayer(true);
        }

        refreshFragmentTab(TAB_SEARCH);
    }

    /**
     * Maps each navigation item to its tab, logs the matching tracking event and scrolls the pager
     * there. Unknown item ids do nothing.
     */
    private void onMenuItemSelected(MenuItem item) {
        if (item == null) {
            return;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.homepage) {
            EventTracker.getInstance().navigationHomeClicked();
            setCustomViewPagerTabPosition(TAB_HOMEPAGE);
        } else if (itemId == R.id.search) {
            EventTracker.getInstance().navigationSearchClicked();
            setCustomViewPagerTabPosition(TAB_SEARCH);
        } else if (itemId == R.id.profile) {
            EventTracker.getInstance().navigationDraftsClicked();
            setCustomViewPagerTabPosition(TAB_PROFILE);
        }
    }

    /**
     * Starts singing the mini player's song in the current style. If the style's VIP level needs
     * billing and no skip applies for this song, the ads-or-billing dialog opens instead and the
     * tutorial stays up.
     */
    private void onMiniPlayerSingClick() {
        //sing clicked
        if (miniPlayerManager != null) {
            MiniPlayerData miniPlayerData = miniPlayerManager.getMiniPlayerData();
            if (MiniPlayerData.isOK(miniPlayerData)) {
                String topic = VipFeature.VipFeatureTopic.STYLES.code();
                if (Utilities.needToOpenBilling(activity, miniPlayerData.getPlaygroundComponent().getVip()) &&
                        !AdsUtilities.canSkipBilling(activity, miniPlayerData.getSong().id, topic, 2)) {
                    if (AdsUtilities.isAdsEnabled(activity, topic, 2)) {
                        AdsUtilities.openAdsBillingDialogFragment(activity,
                                new BillingConfig()
                                        .setFrom(0)
                                        .setTopic(topic),
                                2,
                                null);
                    } else {
                        BillingUtilities.openBilling(activity, topic);
                    }
                    return;
                } else {
                    SongUtilities.onSongClick(activity, miniPlayerData.getSong(), miniPlayerData.getAiConfigExtra(), miniPlayerData.getPlaygroundComponent(), 2);
                    EventTracker.getInstance().logStylesComponentTapSing(miniPlayerData.getSong(), miniPlayerData.getPlaygroundComponent());
                }
            }
        }
        // Reached after singing starts, and also when there is no manager or no usable mini player
        // data.
        dismissTutorialMiniPlayer(true);
    }

    private void onResumeFragment() {
    }

    private void onStopFragment() {
    }

    /**
     * Called from onPause. It marks that a pause happened and stops the audio, animating only if
     * it was playing. 100 ms later it tells the fragments that nothing is playing, but only when a
     * song id is set.
     */
    private void pauseMiniPlayer() {
        if (miniPlayerManager == null) return;
        miniPlayerManager.setOnPauseActivityOccurred(true);
        miniPlayerManager.playPauseAudio(false, miniPlayerManager.isMediaPlayerPlaying());
        String songId = miniPlayerManager.getSongId();
        if (!Utilities.isNotEmpty(songId)) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusObject()
                        .setType(9)
                        .setObject(new MiniPlayerState()
                                .setPlayingSongId(songId)
                                .setPlaying(false)
                                .setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(activity))));
            }
        }, 100L);
    }

    /**
     * Returns true when the homepage closed an inner frame. false, which is also returned on any
     * error, lets onBackPressed fall back to the default.
     */
    private boolean popBackHomepage() {
        if (mainPager == null) return false;
        try {
            return ((HomepageFragment) mainPager.getItem(0)).popBackFrameLayout();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Only the profile and search tabs have a refresh. Other tab values do nothing, and errors are
     * swallowed.
     */
    private void refreshFragmentTab(int tab){
        try {
            if (mainPager == null) return;
            switch (tab){
                case TAB_PROFILE:
                    ((ProfileFragment) mainPager.getItem(tab)).refresh();
                    break;
                case TAB_SEARCH:
                    ((SearchFragment) mainPager.getItem(tab)).refresh();
                    break;
            }
        } catch (Exception ignore) {}
    }

    /**
     * Stops playback without animation and then frees the player. Called from onDestroy.
     */
    private void releaseMiniPlayer() {
        if (miniPlayerManager != null) {
            miniPlayerManager.playPauseAudio(false, false);
            miniPlayerManager.releaseAudioPlayer();
        }
    }

    /**
     * Clears only the pause flag; playback is not restarted.
     */
    private void resumeMiniPlayer() {
        if (miniPlayerManager == null) return;
        miniPlayerManager.setOnPauseActivityOccurred(false);
    }

    /**
     * Puts a song into the mini player. The style comes from the config extra, or else from the
     * stored key, or else falls back to the original style. The choice is saved before
     * initMiniPlayer can run, so initMiniPlayer reads the same song and style.
     */
    private void setCameraConfigToMiniPlayer(CameraConfig cameraConfig, boolean shouldPlay) {
        if (cameraConfig == null) return;
        if (!Utilities.isNotEmpty(cameraConfig.getSourceId())) return;
        Song song;
        if (MyApplication.mMapSongIdToSong == null || MyApplication.mMapSongIdToSong.isEmpty()) song = null;
        else song = MyApplication.mMapSongIdToSong.getOrDefault(cameraConfig.getSourceId(), null);
        if (song == null) return;
        PlaygroundComponent playgroundComponent;
        CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
        if (cameraConfigExtra != null && cameraConfigExtra.getPlaygroundComponent() != null) {
            playgroundComponent = cameraConfigExtra.getPlaygroundComponent();
        } else {
            playgroundComponent = null;
            if (activity != null) {
                MiniPlayerConfig miniPlayerConfig = MySharedPreferences.getMiniPlayerConfig(activity);
                if (miniPlayerConfig != null && Utilities.isNotEmpty(miniPlayerConfig.getPlaygroundComponentKey())) {
                    playgroundComponent = MiniPlayerUtilities.getPlaygroundComponentFromKey(miniPlayerConfig.getPlaygroundComponentKey());
                }
            }
        }
        if (playgroundComponent == null) {
            playgroundComponent = MiniPlayerUtilities.createOriginalPlaygroundComponent(activity);
        }
        MySharedPreferences.setMiniPlayerConfig(activity, new MiniPlayerConfig()
                .setSongId(song.id)
                .setPlaygroundComponentTag(playgroundComponent.getTag())
                .setPlaygroundComponentKey(playgroundComponent.getMidi()));
        // When the manager is missing, initMiniPlayer builds it and itself hands the song over
        // once without playing. The call below then sets the song again with shouldPlay.
        if (miniPlayerManager == null) {
            initMiniPlayer(false);
        }
        // Still null means initMiniPlayer returned early, for example when there is no style data
        // for the song.
        if (miniPlayerManager == null) {
            return;
        }
        miniPlayerManager.setSong(song, playgroundComponent, cameraConfig.getAIConfigExtra(), shouldPlay);
    }

    /**
     * Stores the tab even when the pager is missing, so onBackPressed still sees the right tab.
     */
    private void setCustomViewPagerTabPosition(int tab){
        tabPosition = tab;
        if (customViewPager != null) {
            Log.d("sel_log", "selected5: " + tabPosition);
            customViewPager.setCurrentItem(tabPosition, true);
        }
    }

    /**
     * Recommendation results are stored only when the request succeeded and returned at least one
     * playlist.
     */
    private void setOkHttpListener() {
        try {
            okHttp = new OKHttp();
            okHttp.setListener(new OKHttp.OnListener() {
                @Override
                public void onRecommendReady(ArrayList<RecommendedPlaylist> result, boolean isFailed) {
                    if (!isFailed && result != null && !result.isEmpty()) {
                        MySharedPreferences.setRecommendedPlaylistsResults(activity, result);
                    }
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * After 100 ms this switches the manager to the chosen style and starts playback, animating
     * only if it was stopped. It saves the style into the stored config when one exists. A counter
     * of 4 or more ends the tutorial; a counter of 3 does not.
     */
    private void setPlaygroundComponentToMiniPlayer(PlaygroundComponent playgroundComponent, int onPageSelectedCounter) {

        if (playgroundComponent == null) return;

        if (miniPlayerManager == null) return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                miniPlayerManager.setPlaygroundComponent(playgroundComponent);

                miniPlayerManager.playPauseAudio(true, !miniPlayerManager.isMediaPlayerPlaying());

                MiniPlayerConfig miniPlayerConfig = MySharedPreferences.getMiniPlayerConfig(activity);
                if (miniPlayerConfig != null) {
                    MySharedPreferences.setMiniPlayerConfig(activity, miniPlayerConfig
                            .setPlaygroundComponentTag(playgroundComponent.getTag())
                            .setPlaygroundComponentKey(playgroundComponent.getMidi()));
                }

                if (onPageSelectedCounter > 3) {
                    dismissTutorialMiniPlayer(true);
                }
            }
        }, 100L);
    }

    /**
     * Sets the shared placement name from the topic before showing, so the reward and close
     * handlers know which feature the ad was for.
     */
    private void showAd(BillingConfig billingConfig) {
        if (rewardedAd != null) {
            AdsUtilities.PLACEMENT_NAME = AdsUtilities.getPlacementName(billingConfig.getTopic());
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Utilities.logCat("AdMob - The user earned the reward.");
                    // Handle the reward.
                    onRewardedVideoAdRewardedLocal();
                }
            });
        } else {
            Utilities.logCat("AdMob - The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * IronSource path: when a video is ready it is shown under the topic's placement name.
     * Otherwise, configs from 1 or 2 post type 13 with FullSong and all others get a dialog; both
     * cases log the missing video.
     */
    private void showRewardedVideo(BillingConfig billingConfig) {
        if (!AdsUtilities.isSDKAdsEnabled(this, 1)) return;

        if (billingConfig == null || !Utilities.isNotEmpty(billingConfig.getTopic())) return;

        boolean isRewardedVideoAvailable = IronSource.isRewardedVideoAvailable();
        AdsUtilities.PLACEMENT_NAME = AdsUtilities.getPlacementName(billingConfig.getTopic());
        Utilities.logCat("iron source - isRewardedVideoAvailable: " + isRewardedVideoAvailable + " | placementName: " + AdsUtilities.PLACEMENT_NAME);

        if (isRewardedVideoAvailable) {
            IronSource.showRewardedVideo(AdsUtilities.PLACEMENT_NAME);
        } else {
            switch (billingConfig.getFrom()) {
                case 1:
                case 2:
                    EventBus.getDefault().post(new EventBusObject().setType(13).setObject("FullSong")); //no ad for you
                    break;
                default:
                    Utilities.showRegularDialog(activity, getString(R.string.no_ad_for_you));
                    break;
            }
            EventTracker.getInstance().logAdNoVideo(AdsUtilities.PLACEMENT_NAME);
        }
    }

    /**
     * isTutorial shows or hides the overlay layout and the homepage's tutorial state together.
     */
    private void showTutorialMiniPlayer(boolean isTutorial) {
        if (tutorialLayout == null) {
            tutorialLayout = findViewById(R.id.tutorialLayout);
        }
        tutorialLayout.setVisibility(isTutorial ? View.VISIBLE : View.INVISIBLE);

        if (mainPager == null) return;
        try {
            ((HomepageFragment) mainPager.getItem(0)).showTutorialMiniPlayer(isTutorial);
        } catch (Exception ignore) {}
    }

    /**
     * Cancels the toast after 700 ms, which is shorter than LENGTH_SHORT.
     */
    private void showUnavailableYetToast() {
        try {
            Toast toast = Toast.makeText(this, this.getString(R.string.not_available_yet), Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            handler.postDelayed(() -> cancelToast(toast), 700);
        } catch (Exception ignore) {}
    }

    /**
     * Opens a playlist inside the homepage only when its id is in the loaded playlist map. Unknown
     * or empty ids are ignored.
     */
    private void startHomepageFrameLayoutPlaylist(String playlistId) {
        if (mainPager == null) return;
        if (!Utilities.isNotEmpty(playlistId)) return;

        HashMap<String, Playlist> playlists = MyApplication.playlists;
        if (playlists == null || playlists.isEmpty() || !MyApplication.playlists.containsKey(playlistId)) return;
        try {
            ((HomepageFragment) mainPager.getItem(0)).startFrameLayout(1, new PlaylistFragmentConfig()
                    .setId(playlistId)
                    .setImagePath(PlaylistUtilities.generatePlaylistBanner(activity, 1, null)));
        } catch (Exception ignore) {}
    }

    /**
     * The tick interval equals the total time, so the timer works as a single delay of
     * getUnlockBgMillis. When it finishes, a tutorial that is still open closes as a timer end.
     */
    private void startTutorialCountDown() {
        RCLMiniPlayer ref = RemoteConfigLocalUtilities.getRCLMiniPlayer(activity);
        tutorialCountDownTimer = new CountDownTimer(ref.getUnlockBgMillis(), ref.getUnlockBgMillis()) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!MySharedPreferences.isTutorialMiniPlayerShown(activity)) {
                    dismissTutorialMiniPlayer(false);
                }
                cancelTutorialCountDownTimer();
            }
        }.start();
    }

    /**
     * Starts the tutorial on the first picked song. The style comes from the config extra, or else
     * from the remote config key, or else the original style. It saves that choice, marks the song
     * click, builds the mini player in tutorial mode and hides the homepage balloons.
     */
    private void startTutorialMiniPlayer(CameraConfig cameraConfig) {
        if (cameraConfig == null) return;
        if (!Utilities.isNotEmpty(cameraConfig.getSourceId())) return;

        Song song;
        if (MyApplication.mMapSongIdToSong == null || MyApplication.mMapSongIdToSong.isEmpty()) song = null;
        else song = MyApplication.mMapSongIdToSong.getOrDefault(cameraConfig.getSourceId(), null);
        if (song == null) return;

        PlaygroundComponent playgroundComponent;
        CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
        RCLMiniPlayer ref = RemoteConfigLocalUtilities.getRCLMiniPlayer(activity);

        if (cameraConfigExtra != null && cameraConfigExtra.getPlaygroundComponent() != null) {
            playgroundComponent = cameraConfigExtra.getPlaygroundComponent();
        } else {
            playgroundComponent = null;

            if (activity != null && ref != null && Utilities.isNotEmpty(ref.getKey())) {
                playgroundComponent = MiniPlayerUtilities.getPlaygroundComponentFromKey(ref.getKey());
            }
        }

        if (playgroundComponent == null) {
            playgroundComponent = MiniPlayerUtilities.createOriginalPlaygroundComponent(activity);
        }

        MySharedPreferences.setMiniPlayerConfig(activity, new MiniPlayerConfig()
                .setSongId(song.id)
                .setPlaygroundComponentTag(playgroundComponent.getTag())
                .setPlaygroundComponentKey(playgroundComponent.getMidi()));
        MySharedPreferences.setTutorialMiniPlayerSongClicked(activity);
        initMiniPlayer(true);
        dismissHomepageTutorialBalloons();
    }

    private void updateAICredits() {
        if (mainPager == null) return;
        try {
            ((HomepageFragment) mainPager.getItem(0)).updateAICredits();
        } catch (Exception ignore) {}
    }

    /**
     * Asks Firebase Messaging for the registration token and only logs it. A failure is logged as
     * well.
     */
    public void handleCMToken() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Utilities.logCat("Fetching FCM registration token failed: " + task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            // Log it
                            if (Utilities.isNotEmpty(token)) {
                                Utilities.logCat("handleCMToken: " + token);
                            }
                        }
                    });
        } catch (Exception ignore) {}
    }

    /**
     * Request 17000: the picked file is copied into internal storage under Split and opened as a
     * local song, and errors are logged. A settings result carrying extraAction 9 opens the local
     * songs list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17000) {
            Logs.d("local_log", "onActivityResult REQUEST_CODE_LOCAL_SONG");
            if (resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                try {
                    Uri uri = data.getData();
                    String path = FileUtil.copyFileToInternalStorage(this, uri, "Split");
                    Log.d("local_log", "local song picked. path: " + path);
                    LocalSongsUtils.openLocalSong(activity, path);
                } catch (Exception e) {
                    Log.d("local_log", "exception when picking a song: " + e.getMessage());
                    e.printStackTrace();
                }

            }
        } else if (requestCode == Utilities.REQUEST_CODE_SETTINGS) {
            if (resultCode == RESULT_OK) {
                try {
                    int extraAction = data.getIntExtra("extraAction", -1);
                    if (extraAction == 9) {
                        LocalSongsUtils.openLocalSongs(activity);
                    }
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * On the homepage tab, back closes an inner homepage frame first and leaves the screen only
     * when none is open. On any other tab, selecting the homepage item goes through the navigation
     * listener and switches the tab back.
     */
    @Override
    public void onBackPressed() {
        if (tabPosition == TAB_HOMEPAGE) {
            if (!popBackHomepage()) super.onBackPressed();
        }
        else{
            if (bottomNavigationView != null) {
                bottomNavigationView.setSelectedItemId(R.id.homepage);
            }
        }
    }

    /**
     * Setup order matters here: the pager exists before onNewIntent runs, so a deep link can be
     * handled right away or kept until onDataReady replays it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        //spleeter
        if (!Spleeter.initialized) {
            // The native engine starts once per process, and initialized records whether the call
            // returned 0.
            Spleeter.initialized = Spleeter.getInstance().jniInitialize("!CNc9%nb4k<OTbAHIN&6[a}{S5&5-C") == 0;
        }
        FileUtil.copyWeightsToInternal(this);

        //Billing start
        BillingManager.getInstance().initBillingProcessor(activity, getApplicationContext());

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        MainConfig mainConfig = null;
        // Only an extraMainConfig extra is read. A value of the wrong type is ignored and the
        // pager gets null.
        if (extras != null && extras.keySet() != null && extras.keySet().size() > 0 && extras.keySet().contains("extraMainConfig")) {
            try {
                mainConfig = (MainConfig) extras.get("extraMainConfig");
            } catch (Exception ignore) {}
        }

        HomepageFragment.HomepageFragmentListener generalListener = new HomepageFragment.HomepageFragmentListener() {
            @Override
            public void onDataReady() {
                dataReady = true;
                // A deep link that waited for the data is run now, without the first-time flag,
                // and then dropped.
                if (deepLink != null) {
                    DeepLinkUtilities.handleDeepLink(activity, deepLink, false, true);
                    deepLink = null; // clear it
                }
                onDataReadyLocal();
            }
        };
        ProfileFragment.ProfileFragmentListener profileListener = new ProfileFragment.ProfileFragmentListener() {
            @Override
            public void onRecordFirstCoverClick() {
                onBackPressed();
            }
        };
        mainPager = new MainPager(activity, mainConfig, generalListener, profileListener);
        customViewPager = findViewById(R.id.customViewPager);
        customViewPager.setAdapter(mainPager);
        // An offscreen limit of 3 keeps all three tab pages loaded alongside the current one.
        customViewPager.setOffscreenPageLimit(TABS_NUMBER);
        Log.d("sel_log", "selected3: " + tabPosition);
        customViewPager.setCurrentItem(tabPosition);
        customViewPager.setPagingEnabled(false);

        //bottom navigation view
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // The item is selected before the listener is attached, so startup logs no navigation
        // event.
        bottomNavigationView.setSelectedItemId(R.id.homepage);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                onMenuItemSelected(item);
                return true;
            }
        });
        bottomNavigationView.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
            }
        });
        try {
            // Each tab consumes its long press, so no default long-press action runs.
            bottomNavigationView.findViewById(R.id.homepage).setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            bottomNavigationView.findViewById(R.id.search).setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            bottomNavigationView.findViewById(R.id.profile).setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        } catch (Exception ignore) {}

        //plus button
        plusButton = findViewById(R.id.plusButton);
        RemoteConfigLocalUtilities.getRCLChatGPT(activity);
        // The button stays hidden; its click would open the AI song maker.
        plusButton.setVisibility(View.GONE);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIUtilities.startAISongMaker(activity, null);
            }
        });

        //tutorial layout
        tutorialLayout = findViewById(R.id.tutorialLayout);
        initCoverSongBroadcast();

        //fetch FCM token
        handleCMToken();

        // after setting everything, handle intent. (if null - do nothing)
        onNewIntent(getIntent());

        //rate us
        if (MySharedPreferences.isTutorialMiniPlayerShown(activity)) {
            handleRateDialog();
        }

        //other
        eventBusRegister();
        setOkHttpListener();
        initIronSource();
        initAdMob();
    }

    /**
     * Tears down in this order and then ends the process. unregisterReceiver throws if the
     * receiver was never registered, which is why that call is wrapped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getApplicationContext().unregisterReceiver(coverBroadcastReceiver);
        } catch (Exception ignore) {}
        eventBusUnregister();
        releaseMiniPlayer();
        AdsUtilities.clearAdReward(this);
        kill();
    }

    /**
     * Runs on the main thread, and the type picks the action. An object of the wrong class throws
     * a ClassCastException, which is caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusObject(EventBusObject eventBusObject) {
        if (eventBusObject == null) return;
        try {
            switch (eventBusObject.getType()) {
                case 5: //save song to the for you playlist
                    Song song = (Song) eventBusObject.getObject();
                    if (song == null) return;
                    // Saves the song and its twin id, then requests recommendations with the
                    // updated id list. The results arrive in onRecommendReady.
                    ForYouUtilities.saveSongToForYouPlaylist(activity, song.id, song.twinId);

                    String ids = ForYouUtilities.generateForYouPlaylistIds(activity);
                    if (Utilities.isNotEmpty(ids) && okHttp != null) okHttp.processRecommend(activity, ids);
                    break;
                case 6: //update ai credits
                    updateAICredits();
                    //refresh drafts
                    refreshFragmentTab(TAB_PROFILE);
                    break;
                case 7: //update ai credits locally
                    updateAICredits();
                    break;
                case 8: //song picked for the mini player
                    CameraConfig cameraConfig = (CameraConfig) eventBusObject.getObject();
                    // After the tutorial, a picked song plays at once. Before it, the pick starts
                    // the tutorial instead.
                    if (MySharedPreferences.isTutorialMiniPlayerShown(activity)) setCameraConfigToMiniPlayer(cameraConfig, true);
                    else {
                        startTutorialMiniPlayer(cameraConfig);
                        EventTracker.getInstance().logStylesComponentTutorialTapSong(0);
                    }
                    break;
                case 9: //update UI by mini player state
                    updateUIByMiniPlayerState((MiniPlayerState) eventBusObject.getObject());
                    break;
                case 10: //start playlist in homepage frame layout
                    startHomepageFrameLayoutPlaylist((String) eventBusObject.getObject());
                    break;
                case 11: //load and show ads
                    loadAndShowAd((BillingConfig) eventBusObject.getObject());
                    break;
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Clears notifications and then reads a deep link from extraMainConfig. If the handler reports
     * it as handled the link is dropped; otherwise it is kept until the data is ready.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Utilities.logCat("onNewIntent");
        super.onNewIntent(intent);
        try {
            MyFirebaseMessagingService.clearNotifications(activity);
        } catch (Exception ignore) {}
        Bundle extras;
        try {
            extras = intent.getExtras();
            if (extras == null || extras.keySet() == null || extras.keySet().size() <= 0) {
                Utilities.logCat("extras null");
                return;
            }
            if (!extras.keySet().contains("extraMainConfig")) return;
        } catch (Exception e) {
            Utilities.logCat(e.toString());
            return;
        }

        try {
            MainConfig mainConfig = (MainConfig) extras.get("extraMainConfig");
            if (mainConfig != null) {
                deepLink = mainConfig.getDeepLink();
                deepLink = DeepLinkUtilities.handleDeepLink(activity, deepLink, true, dataReady) ? null : deepLink;
            }
        } catch (Exception ignore) {}
    }

    /**
     * Pauses the mini player and, when SDK 1 is enabled, tells IronSource that the activity
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseMiniPlayer();
        try {
            if (AdsUtilities.isSDKAdsEnabled(this, 1)) IronSource.onPause(activity);
        } catch (Exception ignore) {}
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 16000: if storage read is granted, the local songs open. Otherwise
        // PermissionUtilities handles the same permission again.
        if (requestCode == 16000) {
            Logs.d("local_log", "permissionsResult REQUEST_CODE_LOCAL_SONGS");

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logs.d("local_log", "Permission Granted, Now you can use local drive.");
                LocalSongsUtils.openLocalSongs(activity);
            } else {
                PermissionUtilities.requestPermissionOrMoveToSettingsIfDenied(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, null);
            }
        }
    }

    /**
     * Logs the screen open and updates the AI credits. It clears isMainStopped and the mini player
     * pause flag, and forwards the resume to IronSource when SDK 1 is enabled.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventTracker.getInstance().homeMainScreenOpen();
        updateAICredits();

        isMainStopped = false;
        onResumeFragment();
        resumeMiniPlayer();

        try {
            if (AdsUtilities.isSDKAdsEnabled(this, 1)) IronSource.onResume(activity);
        } catch (Exception ignore) {}
    }

    /**
     * Follow-up after an ad closes, chosen by the shared placement name. Styles retries the sing
     * click after 500 ms. FullSong, SelectParts and EditorSave post type 12 with the name, and
     * EditorEffects posts type 16 with the config. Any other name only logs.
     */
    public void onRewardedVideoAdClosedLocal(BillingConfig config) {
        if (!Utilities.isNotEmpty(AdsUtilities.PLACEMENT_NAME)) return;
        switch (AdsUtilities.PLACEMENT_NAME) {
            case "Styles":
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //sing clicked
                        onMiniPlayerSingClick();
                    }
                }, 500);
                break;
            case "FullSong":
            case "SelectParts":
            case "EditorSave":
                EventBus.getDefault().post(new EventBusObject().setType(12).setObject(AdsUtilities.PLACEMENT_NAME)); // full song, select parts & editor save
                break;
            case "EditorEffects":
                EventBus.getDefault().post(new EventBusObject().setType(16).setObject(config)); //editor effects
                break;
        }
        EventTracker.getInstance().logAdClosedUser(AdsUtilities.PLACEMENT_NAME);
    }

    /**
     * Logs the reward and then unlocks the placement's feature for the song now in the mini
     * player. Nothing is unlocked when there is no such song or when the placement is unknown.
     */
    public void onRewardedVideoAdRewardedLocal() {
        if (!Utilities.isNotEmpty(AdsUtilities.PLACEMENT_NAME)) return;

        EventTracker.getInstance().logAdGotReward(AdsUtilities.PLACEMENT_NAME);

        if (miniPlayerManager == null) return;
        MiniPlayerData miniPlayerData = miniPlayerManager.getMiniPlayerData();
        if (miniPlayerData == null) return;
        Song song = miniPlayerData.getSong();
        if (song == null || !Utilities.isNotEmpty(song.id)) return;

        switch (AdsUtilities.PLACEMENT_NAME) {
            case "FullSong":
                AdsUtilities.onVideoAdRewarded(activity, song.id, VipFeature.VipFeatureTopic.FULL_SONG.code());
                break;
            case "SelectParts":
                AdsUtilities.onVideoAdRewarded(activity, song.id, VipFeature.VipFeatureTopic.SELECT_PARTS.code());
                break;
            case "EditorSave":
                AdsUtilities.onVideoAdRewarded(activity, song.id, VipFeature.VipFeatureTopic.EDITOR_SAVE.code());
                break;
            case "Styles":
                AdsUtilities.onVideoAdRewarded(activity, song.id, VipFeature.VipFeatureTopic.STYLES.code());
                break;
            case "EditorEffects":
                AdsUtilities.onVideoAdRewarded(activity, song.id, VipFeature.VipFeatureTopic.EDITOR_EFFECTS.code());
                break;
        }
    }

    /**
     * Sets isMainStopped, which onResume clears again.
     */
    @Override
    public void onStop() {
        super.onStop();
        isMainStopped = true;
        onStopFragment();
    }

    /**
     * Forwards the state to the homepage and to search in separate try blocks, so a failure in one
     * still updates the other.
     */
    public void updateUIByMiniPlayerState(MiniPlayerState miniPlayerState) {
        if (!MiniPlayerState.isOK(miniPlayerState)) return;
        if (mainPager == null) return;
        try {
            ((HomepageFragment) mainPager.getItem(0)).updateUIByMiniPlayerState(miniPlayerState);
        } catch (Exception ignore) {
        }
        try {
            ((SearchFragment) mainPager.getItem(1)).updateUIByMiniPlayerState(miniPlayerState);
        } catch (Exception ignore) {}
    }
}
