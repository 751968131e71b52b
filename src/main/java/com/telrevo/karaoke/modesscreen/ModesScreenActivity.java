/*
 * Shows the song versions available for the song in the launching CameraConfig as a grid, plays a
 * looping audio preview when a tile is tapped, and passes the chosen version on to the camera
 * screen or to billing. onCreate reads the config and builds the header, then registers a
 * cover-song broadcast receiver. It then calls updateUI, which fills the grid through generateData
 * and wires the tap listener. Each tap updates the shared selection fields, rebuilds the grid and
 * calls playPauseAudio. onPause and onResume use onPauseOccurred and isMediaPlayerPlaying to keep
 * the preview silent while the screen is hidden. Public static accessors at the end read and write
 * the same private state.
 */
package com.telrevo.karaoke.modesscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.broadcast_receiver.CoverBroadcastReceiver;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.ViewUtils;

import java.util.ArrayList;

public class ModesScreenActivity extends BaseAppCompatActivity {

    /**
     * Column count, passed both to the grid builder and to the adapter's clicked-position update.
     */
    public static final int SPAN_COUNT = 2;
    private Activity activity = this;
    private Context context = this;
    /**
     * generateData clears and refills this list in place rather than replacing it; the adapter is
     * constructed with it and then notified after each refill.
     */
    private ArrayList<MultiObject> data = null;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CoverBroadcastReceiver mCoverBroadcastReceiver;
    /**
     * cameraConfig comes from the launch intent and is treated as read-only input;
     * cameraConfigLocal is rebuilt on every openCameraActivity call.
     */
    private CameraConfig cameraConfig, cameraConfigLocal;
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;

    private ExoPlayer simpleExoPlayer;
    /**
     * Created eagerly, but releaseAudioPlayer sets it to null, and playPauseAudio creates a new
     * one if it later finds null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set true as soon as playback is requested, before preparation finishes, and false on a pause
     * request; onPrepared and onResume both read it.
     */
    private boolean isMediaPlayerPlaying = false;
    /**
     * True from onPause until onResume; while set, neither a resume nor a finished preparation
     * starts the player.
     */
    private boolean onPauseOccurred = false;

    /**
     * Last tapped tile with its item and parent positions, kept so onResume can rebuild the same
     * grid and the permission callback can reopen the camera with it.
     */
    private PlaygroundComponent lastPlaygroundComponent = null;
    private int lastClickedPosition = -1;
    private int lastParentPosition = -1;

    private RelativeLayout backLayout;
    private TextView nextButton;
    private TextView firstLine, secondLine;
    private CircularProgressIndicator circularProgressIndicator;

    /**
     * RESULT_OK is set before finishing, so the caller gets OK from both back and the cover-song
     * broadcast.
     */
    private void finishModesScreenActivity() {
        setResult(Activity.RESULT_OK);
        ActivityCompat.finishAfterTransition(activity);
    }

    @Override
    public void onBackPressed() {
        // lastPlaygroundComponent may still be null here, in which case the back event is logged
        // with the "empty" defaults.
        logModeScreenNextOrBack(lastPlaygroundComponent, false);
        finishModesScreenActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the transition setup has to
        // run first.
        setupWindowAnimations();
        setContentView(R.layout.activity_modes_screen);

        if (getIntent().getExtras() != null) {
            cameraConfig = getIntent().getParcelableExtra("extraCameraConfig");
        }

        // With an invalid config the method returns before any views, receiver or players are set
        // up; onDestroy's unregister then throws and the exception is swallowed.
        if (!CameraConfig.isOK(cameraConfig)) {
            return;
        }

        logModeScreenOpen(cameraConfig);
        createUI();
        initCoverSongBroadcast();
        // The spinner is shown here and hidden at the end of updateUI once the adapter is
        // attached.
        showCircularProgressIndicator(true);
        // The field still holds its initial value of 1 at this point.
        updateUI(fixGenreVersion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both releases are posted to a Handler, so they run after onDestroy returns and read the
        // player fields at that later time.
        releaseVideoPlayer();
        releaseAudioPlayer();
        // The receiver is registered on the application context, so it is unregistered there; if
        // onCreate returned early the field is null and the failure is ignored.
        try {
            getApplicationContext().unregisterReceiver(mCoverBroadcastReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * On a cover-song request broadcast this screen finishes; the Activity cast is guarded because
     * the context handed to onReceive may not be an Activity.
     */
    private void initCoverSongBroadcast() {
        mCoverBroadcastReceiver = new CoverBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (context != null) {
                    try {
                        ((Activity) context).setResult(Activity.RESULT_OK);
                    } catch (Exception ignore) {
                    }
                }
                ModesScreenActivity.this.finish();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.cover_song_request));
        // Registered on the application context, so it must be unregistered on that same context
        // in onDestroy. NOT_EXPORTED limits it to this app's own broadcasts.
        getApplicationContext().registerReceiver(mCoverBroadcastReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * All work runs 100 ms later on the Handler, and three cases are chosen there. A pause request
     * pauses the player. A same-source play resumes the loaded track unless the screen is paused.
     * A new source resets the player and loads either the original song (tag 0) or the component's
     * own file, then prepares it asynchronously and loops it.
     */
    private void playPauseAudio(PlaygroundComponent playgroundComponent, boolean pause, boolean isSameDataSource) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, which is the main
            // thread when this is called from the tap listener.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Covers a tap that arrives after releaseAudioPlayer has nulled the field.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }

                    if (pause) {
                        // The flag is cleared before pausing so that an onPrepared still pending
                        // for an earlier load will not start playback.
                        isMediaPlayerPlaying = false;
                        mediaPlayer.pause();
                    } else {
                        try {
                            isMediaPlayerPlaying = true;
                            if (isSameDataSource) {
                                if (!onPauseOccurred) {
                                    mediaPlayer.start();
                                }
                            } else {
                                Song song = (Song) cameraConfig.getSource();
                                // A twinId other than "0" marks the song as a twin, which changes
                                // the path built for the original track.
                                boolean isTwinSong = !song.twinId.equals("0");
                                String fullDataSourcePath;

                                // Tag 0 is the original-song tile; openCameraActivity maps the
                                // same tag to "Classic Karaoke".
                                if (playgroundComponent.getTag() == 0) {
                                    fullDataSourcePath = Utilities.getFullDataSourcePathFromSong(
                                            context,
                                            isTwinSong,
                                            song);
                                } else {
                                    fullDataSourcePath = ModesScreenUtilities.getFullDataSourcePathFromPlaygroundComponent(
                                            context,
                                            false,
                                            cameraConfig.getFolderName(),
                                            playgroundComponent);
                                }
                                // reset returns a used player to the idle state, which
                                // setDataSource requires.
                                mediaPlayer.reset();
                                // The request headers come from Utilities.getMapSongsCookie and
                                // are sent with the URI request.
                                mediaPlayer.setDataSource(context, Uri.parse(fullDataSourcePath), Utilities.getMapSongsCookie());
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setLooping(true);
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // Re-checked when preparation ends, so a pause of the
                                        // screen or of the tile that arrived during prepareAsync
                                        // keeps the player silent.
                                        if (!onPauseOccurred && isMediaPlayerPlaying) {
                                            mp.start();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Utilities.logCat(e.toString());
                        }
                    }
                }
            }, 100L);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before the pause is posted, so a delayed playPauseAudio or a late
        // onPrepared that runs afterwards also stays silent.
        onPauseOccurred = true;
        pauseAudioPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPauseOccurred = false;

        // Rebinds the grid in case item state changed while the screen was hidden.
        if (multiRecyclerViewAdapter != null) {
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }

        // If a preview was playing, it is stopped in state only. The grid is rebuilt at the saved
        // positions with false in the slot where the tap handler passes the new playing state, and
        // the tile is marked not playing. The next tap on that same tile therefore goes down the
        // same-source path and resumes the paused track with start().
        if (isMediaPlayerPlaying) {
            isMediaPlayerPlaying = false;
            generateData(true, lastPlaygroundComponent, false, lastClickedPosition, lastParentPosition, fixGenreVersion);

            if (lastPlaygroundComponent != null) {
                lastPlaygroundComponent.setPlaying(false);
            }
        }
    }

    private void setupWindowAnimations() {
        try {
            // Failures, for example when the feature cannot be requested, are swallowed and the
            // screen opens without the slide.
            Slide transition = Utilities.getSlideForActivity(5);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(transition);
            getWindow().setReenterTransition(null);
        } catch (Exception ignore) {
        }
    }

    /**
     * The view is looked up lazily on first use; INVISIBLE keeps the spinner's layout space.
     */
    private void showCircularProgressIndicator(boolean show) {
        if (circularProgressIndicator == null) {
            circularProgressIndicator = findViewById(R.id.circularProgressIndicator);
        }
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        circularProgressIndicator.setVisibility(visibility);
    }

    public void createUI() {
        Song song = null;
        try {
            // If the source is missing or not a Song, song stays null and both header lines keep
            // their layout text.
            song = (Song) cameraConfig.getSource();
        } catch (Exception ignore) {
        }

        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        firstLine = findViewById(R.id.firstLine);
        if (song != null && Utilities.isNotEmpty(song.song)) {
            firstLine.setText(song.song);
        }

        secondLine = findViewById(R.id.secondLine);
        if (song != null && Utilities.isNotEmpty(song.artist)) {
            secondLine.setText(song.artist);
        }

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores further taps for 3000 ms so one press cannot open the camera or billing
                // twice.
                ViewUtils.setClickableFalseForGivenMs(v, 3000);
                clickOnNextButton();
            }
        });
        // Next stays disabled until a tile whose getAvailable is true is tapped.
        nextButton.setEnabled(false);
    }

    public void enableNextButton(boolean enable) {
        if (nextButton != null) {
            nextButton.setEnabled(enable);
            // Enabled and disabled states also swap the background drawable and text colour.
            nextButton.setBackgroundResource(enable ? R.drawable.rounded_color_senary : R.drawable.button_dm_color_on_dark);
            nextButton.setTextColor(enable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.dm_color_gray));
        }
    }

    public void clickOnNextButton() {
        try {
            // Does nothing until some tile has been tapped.
            if (lastPlaygroundComponent != null) {
                logModeScreenNextOrBack(lastPlaygroundComponent, true);

                // VIP versions go to billing under the STYLES topic when
                // Utilities.needToOpenBilling says so; otherwise the camera screen opens.
                boolean needToOpenBilling = Utilities.needToOpenBilling(activity, lastPlaygroundComponent.getVip());
                if (needToOpenBilling) {
                    BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.STYLES.code());
                } else {
                    openCameraActivity(activity, lastPlaygroundComponent);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fixed at 1 and passed through to every grid build; the updateUI parameter of the same name
     * shadows it, so the tap listener reads it through ModesScreenActivity.this.
     */
    private int fixGenreVersion = 1;

    /**
     * A component stored in the incoming CameraConfigExtra is used for the first grid build, and
     * its launch position is the row scrolled to at the end. generateData is called without a
     * refresh because the adapter does not exist yet.
     */
    public void updateUI(int fixGenreVersion) {
        PlaygroundComponent localLastPlaygroundComponent = null;
        try {
            CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
            if (cameraConfigExtra != null) {
                if (cameraConfigExtra.getPlaygroundComponent() != null) {
                    localLastPlaygroundComponent = cameraConfigExtra.getPlaygroundComponent();
                }
            }
        } catch (Exception ignore) {
        }

        // -1 means the grid builder gave no position, so no scroll happens.
        int launchPosition = generateData(false, localLastPlaygroundComponent, false, -1, -1, fixGenreVersion);

        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
        multiRecyclerViewAdapter.setModesScreenListener(new MultiRecyclerViewAdapter.ModesScreenListener() {
            @Override
            public void onModeScreenClick(PlaygroundComponent playgroundComponent, int clickedPosition, int parentPosition) {
                try {
                    boolean theSamePlaygroundComponent = false;
                    boolean pause = false;
                    boolean isSameDataSource = true;

                    // The first tap always loads a new source and starts it as playing.
                    if (lastPlaygroundComponent == null) {
                        Utilities.logCat("first click on element");
                        isSameDataSource = false;
                        theSamePlaygroundComponent = true;
                    } else {
                        // Two tag-0 tiles count as the same element even when their ids differ,
                        // since both play the original song.
                        if (lastPlaygroundComponent.getId() == playgroundComponent.getId() || (lastPlaygroundComponent.getTag() == playgroundComponent.getTag() && playgroundComponent.getTag() == 0)) {
                            // On the same tile the playing flag toggles. A playing tile gives
                            // theSame=false and pause=true, so it pauses. A stopped tile gives
                            // theSame=true and pause=false with isSameDataSource=true, so it
                            // resumes.
                            theSamePlaygroundComponent = !lastPlaygroundComponent.isPlaying();
                            pause = lastPlaygroundComponent.isPlaying();
                            Utilities.logCat("click on same element");
                        } else {
                            // A different tile always reloads: isSameDataSource=false and
                            // theSame=true.
                            isSameDataSource = false;
                            theSamePlaygroundComponent = true;
                            Utilities.logCat("click on other element");
                        }
                    }

                    // The selection fields are updated before generateData and playPauseAudio, so
                    // the rebuild and the delayed audio both see the new tile.
                    lastPlaygroundComponent = playgroundComponent;
                    lastPlaygroundComponent.setPlaying(theSamePlaygroundComponent);
                    lastClickedPosition = clickedPosition;
                    lastParentPosition = parentPosition;
                    generateData(true, lastPlaygroundComponent, theSamePlaygroundComponent, clickedPosition, parentPosition, ModesScreenActivity.this.fixGenreVersion);
                    playPauseAudio(lastPlaygroundComponent, pause, isSameDataSource);
                    logModeScreenTapVersion(lastPlaygroundComponent, theSamePlaygroundComponent);

                    Logs.d("modes_screen_log", "playgroundComponent: " + lastPlaygroundComponent.getName() + ": available? " + lastPlaygroundComponent.getAvailable());
                    // Next follows the tapped tile's availability, including disabling it again
                    // for an unavailable tile.
                    enableNextButton(lastPlaygroundComponent.getAvailable());
                } catch (Exception e) {
                    Utilities.logCat(e.toString());
                }
            }
        });

        // The ExoPlayer repeats all items and is handed to the adapter, which owns its use;
        // releaseVideoPlayer releases it on destroy.
        AdaptiveTrackSelection.Factory bandwidthMeter = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity, bandwidthMeter);
        ExoPlayer.Builder userSelector = new ExoPlayer.Builder(context);
        userSelector.setTrackSelector(trackSelector);
        simpleExoPlayer = userSelector.build();
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        multiRecyclerViewAdapter.setSimpleExoPlayer(simpleExoPlayer);
        multiRecyclerViewAdapter.setCameraConfig(cameraConfig);
        recyclerView.setAdapter(multiRecyclerViewAdapter);
        // With no item animator, the full-list refresh after each tap redraws without change
        // animations.
        recyclerView.setItemAnimator(null);

        if (launchPosition > -1) {
            try {
                recyclerView.scrollToPosition(launchPosition);
            } catch (Exception ignore) {
            }
        }

        showCircularProgressIndicator(false);
    }

    /**
     * The grid builder returns an array whose first slot holds the list and whose second holds the
     * launch position. Each slot is read in its own try, so a bad slot leaves the list empty or
     * the position at -1. The adapter is refreshed only when a refresh is requested and the
     * adapter already exists.
     */
    public int generateData(boolean needToRefreshRecyclerView, PlaygroundComponent playgroundComponent, boolean isSameDataSource, int clickedPosition, int parentPosition, int fixGenreVersion) {
        int launchPosition = -1;

        // generate data
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        // The -1 argument is passed as is on every build.
        Object[] objectsArray = ModesScreenUtilities.playgroundComponentArrayToMultiObjectsGrid(activity, playgroundComponent, isSameDataSource, SPAN_COUNT, -1, fixGenreVersion, cameraConfig);

        // get data
        try {
            // The cast is unchecked; a wrong type is caught and leaves data empty.
            ArrayList<MultiObject> localData = (ArrayList<MultiObject>) objectsArray[0];
            if (localData != null) {
                data.addAll(localData);
            }
        } catch (Exception ignore) {
        }
        try {
            // Unboxing cast; a null or non-Integer value keeps launchPosition at -1.
            launchPosition = (int) objectsArray[1];
        } catch (Exception ignore) {
        }

        if (multiRecyclerViewAdapter != null && needToRefreshRecyclerView) {
            multiRecyclerViewAdapter.updateClickedPosition(SPAN_COUNT, 5, recyclerView, clickedPosition, parentPosition);
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }
        return launchPosition;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 103 is handled as the camera permission request; any other code is ignored
        // here.
        if (requestCode == 103) {
            // An empty result array, as when the request is cancelled, counts as denied.
            final boolean cameraPermissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            try {
                PermissionUtilities.logPermissionDefaultDecision(activity, "android.permission.CAMERA", cameraPermissionAccepted ? 1 : 0);
            } catch (Exception ignore) {
            }

            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], cameraPermissionAccepted);
            }

            if (cameraPermissionAccepted) {
                Logs.d("log_tag", "Permission Granted, Now you can use camera.");
                // Reopens with the last tapped tile; if it is null, openCameraActivity fails
                // inside its own try and only logs.
                openCameraActivity(activity, lastPlaygroundComponent);
            }
        }
    }

    /**
     * The camera config is built from the source song. The twin id goes through
     * Utilities.fixTwinIdFromMap, the incoming CameraConfigExtra is reused when present, and the
     * AI extra is copied over. Each version plays two ogg files named after its midi value. For
     * example, midi "rock" gives singers_rock.ogg and bg_rock.ogg, and a null midi uses the
     * original folder name string instead.
     */
    public void openCameraActivity(Activity activity, PlaygroundComponent playgroundComponent) {
        try {
            // A new funnel UUID is made before anything else, so it changes even if building the
            // config later fails.
            EventTracker.getInstance().generateNewUUIDForRecordingFunnel();

            String coverModeType = playgroundComponent.getTag() == 0 ? "Classic Karaoke" : "Genre Swap";

            CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();
            Song song = new Song();
            try {
                // A config that carries no extra keeps the new one made above.
                if (cameraConfig.getCameraConfigExtra() != null)
                    cameraConfigExtra = cameraConfig.getCameraConfigExtra();
                song = (Song) cameraConfig.getSource();
            } catch (Exception ignore) {
            }
            // If the source cast failed, song is a fresh Song whose fields may be unset; any
            // exception here is caught by the outer try.
            song.twinId = Utilities.fixTwinIdFromMap(song.id, song.twinId);
            cameraConfigLocal = new CameraConfig(activity, song);
            String midi = playgroundComponent.getMidi() == null ? getString(R.string.original_folder_name) : playgroundComponent.getMidi();
            cameraConfigLocal.setOggFilesNames(new String[]{"singers_" + midi + ".ogg", "bg_" + midi + ".ogg"});

            cameraConfigExtra.setCoverModeType(coverModeType);
            cameraConfigExtra.setPlayMidiDbAsSongDb(false);
            // Tag-0 (classic) versions pass no component, so the camera screen falls back to the
            // original song.
            cameraConfigExtra.setPlaygroundComponent(playgroundComponent.getTag() == 0 ? null : playgroundComponent);
            cameraConfigLocal.setCameraConfigExtra(cameraConfigExtra);
            cameraConfigLocal.setAIConfigExtra(cameraConfig.getAIConfigExtra());
            try {
                // Any failure here, such as a missing AI extra, is ignored and the auto-scroll
                // string stays as copied; only a non-empty AI title replaces it.
                String aiSongTitle = AIUtilities.getAISongTitle(cameraConfig.getAutoScrollString(), cameraConfig.getAIConfigExtra().getLyrics());
                if (Utilities.isNotEmpty(aiSongTitle)) {
                    cameraConfigLocal.setAutoScrollString(aiSongTitle);
                }
            } catch (Exception ignore) {
            }

            Utilities.openCameraActivity(activity, 1, cameraConfigLocal, -1, false);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void logModeScreenOpen(CameraConfig cameraConfig) {
        try {
            Song song = (Song) cameraConfig.getSource();
            // Logs only when the source is a Song with a non-empty id.
            if (song != null && Utilities.isNotEmpty(song.id)) {
                EventTracker.getInstance().logModeScreenOpen(song);
            }
        } catch (Exception ignore) {
        }
    }

    public void logModeScreenTapVersion(PlaygroundComponent playgroundComponent, boolean isLongTapVersion) {
        try {
            // Non-original tiles must pass PlaygroundComponent.isOK to be logged; tag-0 tiles are
            // always logged.
            if (playgroundComponent.getTag() != 0 && !PlaygroundComponent.isOK(playgroundComponent)) {
                return;
            }

            String versionName = Utilities.isNotEmpty(playgroundComponent.getName()) ? playgroundComponent.getName() : "null";
            int longTap = isLongTapVersion ? 1 : 0;
            // Any non-zero vip value is logged as 1.
            int vip = playgroundComponent.getVip() != 0 ? 1 : 0;
            int genreVersion = playgroundComponent.getGenreVersion();
            int multiplayer = 0;
            EventTracker.getInstance().logModeScreenTapVersion(versionName, longTap, vip, genreVersion, multiplayer);
        } catch (Exception ignore) {
        }
    }

    public void logModeScreenNextOrBack(PlaygroundComponent playgroundComponent, boolean isLogNext) {
        try {
            String versionName = "empty";
            int vip = -1;
            int genreVersion = -1;
            // Without a valid selection the event is logged with "empty", vip -1 and genre version
            // -1.
            if (playgroundComponent != null && (playgroundComponent.getTag() == 0 || PlaygroundComponent.isOK(playgroundComponent))) {
                versionName = Utilities.isNotEmpty(playgroundComponent.getName()) ? playgroundComponent.getName() : "null";
                vip = playgroundComponent.getVip() != 0 ? 1 : 0;
                genreVersion = playgroundComponent.getGenreVersion();
            }
            // multiplayer is 2 when the config carries a valid AI extra, otherwise 1; only the
            // next event sends it.
            int multiplayer = 1;
            try {
                if (AIConfigExtra.isOK(cameraConfig.getAIConfigExtra())) {
                    multiplayer = 2;
                }
            } catch (Exception ignore) {
            }

            if (isLogNext) {
                EventTracker.getInstance().logModeScreenNext(versionName, vip, genreVersion, multiplayer);
            } else {
                EventTracker.getInstance().logModeScreenBack(versionName, vip, genreVersion);
            }

        } catch (Exception e) {
            Utilities.isNotEmpty(e.toString());
        }
    }

    public void pauseAudioPlayer() {
        if (mediaPlayer != null) {
            // The pause is posted, so it runs after work already queued on this Looper and uses
            // whatever player the field holds then.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.pause();
                }
            });
        }
    }

    public void pauseVideoPlayer() {
        if (simpleExoPlayer != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    simpleExoPlayer.setPlayWhenReady(false);
                }
            });
        }
    }

    public void releaseAudioPlayer() {
        // The null check runs now, but the release runs later and then nulls the field, after
        // which playPauseAudio would create a new player.
        if (mediaPlayer != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        }
    }

    public void releaseVideoPlayer() {
        if (simpleExoPlayer != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    simpleExoPlayer.release();
                    // Nulling the field makes a later releaseVideoPlayer or pauseVideoPlayer skip
                    // it.
                    simpleExoPlayer = null;
                }
            });
        }
    }

    /**
     * Static accessors that read and write this instance's private state for callers holding the
     * activity.
     */
    public static CameraConfig getCameraConfig(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.cameraConfig;
    }

    public static Context getContext(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.context;
    }

    public static PlaygroundComponent getLastPlaygroundComponent(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.lastPlaygroundComponent;
    }

    public static int getFixGenreVersion(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.fixGenreVersion;
    }

    public static MediaPlayer getMediaPlayer(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.mediaPlayer;
    }

    public static boolean isOnPauseOccurred(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.onPauseOccurred;
    }

    public static ExoPlayer getSimpleExoPlayer(ModesScreenActivity modesScreenActivity) {
        return modesScreenActivity.simpleExoPlayer;
    }

    /**
     * This flag gates both onPrepared and the onResume rebuild.
     */
    public static void setMediaPlayerPlaying(ModesScreenActivity modesScreenActivity, boolean isMediaPlayerPlaying) {
        modesScreenActivity.isMediaPlayerPlaying = isMediaPlayerPlaying;
    }

    public static void setLastClickedPosition(ModesScreenActivity modesScreenActivity, int lastClickedPosition) {
        modesScreenActivity.lastClickedPosition = lastClickedPosition;
    }

    public static void setLastParentPosition(ModesScreenActivity modesScreenActivity, int lastParentPosition) {
        modesScreenActivity.lastParentPosition = lastParentPosition;
    }

    public static void setLastPlaygroundComponent(ModesScreenActivity modesScreenActivity, PlaygroundComponent lastPlaygroundComponent) {
        modesScreenActivity.lastPlaygroundComponent = lastPlaygroundComponent;
    }

    public static void setMediaPlayer(ModesScreenActivity modesScreenActivity, MediaPlayer mediaPlayer) {
        modesScreenActivity.mediaPlayer = mediaPlayer;
    }

    /**
     * Drops the reference only; the player is not released here, so releaseVideoPlayer will skip
     * it afterwards.
     */
    public static void clearSimpleExoPlayer(ModesScreenActivity modesScreenActivity) {
        modesScreenActivity.simpleExoPlayer = null;
    }

    /**
     * The arguments are reordered to the private method's order: component, then pause, then
     * isSameDataSource.
     */
    public static void invokePlayPauseAudio(ModesScreenActivity modesScreenActivity, boolean pause, boolean isSameDataSource, PlaygroundComponent playgroundComponent) {
        modesScreenActivity.playPauseAudio(playgroundComponent, pause, isSameDataSource);
    }
}
