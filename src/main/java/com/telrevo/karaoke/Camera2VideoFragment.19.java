package com.telrevo.karaoke;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.FilterComponent;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.ResourceUtils;
import com.telrevo.karaoke.utils.StringUtils;
import com.telrevo.karaoke.wav.WavFile;
import com.telrevo.karaoke.wav.WavFileException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class Camera2VideoFragment extends Fragment
                        implements OverlaysTabFragment.OverlaysTabFragmentListener,
                        FiltersTabFragment.FiltersTabFragmentListener {

    /**
     * the countdown timer
     */
    private CountDownTimer countDownTimerCalculated;
    private boolean billingDialogDisplayed;

    private int openBillingType;
    private PlaygroundComponent cameraConfigPlaygroundComponent;
    /**
     * Being static, these views are shared by every instance of this fragment and stay referenced
     * after it is gone.
     */
    private static View viewBottomLooks;
    private static View viewBottomFilters;

    /**
     * the local file name of the vocal track
     */
    private String mFileVocal;
    /**
     * the buffer size of the vocal track before trimming
     */
    private int total_bufferSizeNotTrimmed;
    /**
     * the buffer size of the vocal track
     */
    private int total_bufferSize;
    /**
     * the total length in seconds of the vocal music
     */
    private int total_sec;
    /**
     * the total trim length in seconds of the vocal music
     */
    private int total_trim_sec;
    /**
     * the total length in milliseconds of the vocal music
     */
    private long total_milli_sec;
    /**
     * the total trim length in milliseconds of the vocal music
     */
    private long total_trim_milli_sec;
    /**
     * the volume bar for the vocal volume
     */
    private VerticalSeekBarRegular mSeekBarVocalVolume;
    /**
     * the current song
     */
    private Song mSong;
    /**
     * the snip remote config
     */
    private RCLSnip rclSnip;
    private int currentSample;
    private View currentView;

    private View trimFullBullet;
    private View trimDefaultBullet;
    private View trimCustomBullet;

    private TextView trimFullTV;
    private TextView trimDefaultTV;
    private TextView trimCustomTV;

    private RelativeLayout trimCustomButtonEdit;

    /**
     * whether the start expression is taken from the ChatGPT remote config
     */
    private boolean isAI;
    /**
     * the player seek bar
     */
    private SeekBar mSeekBarPlayer;
    /**
     * shows the selected part of the song
     */
    private AppCompatTextView textViewPart;
    /**
     * the black view under the camera+record layout
     */
    private View mViewBlackUnderRecordLayout;
    /**
     * the main record button
     */
    private ImageView record;
    /**
     * the tabs recyclerview
     */
    private RecyclerView tabsRecyclerView;
    /**
     * an adapter for displaying the different looks tabs
     */
    private CustomTabAdapter customTabAdapter;
    /**
     * the viewPager holding the looks tab fragments
     */
    private CustomViewPager customViewPager;
    /**
     * the adapter for the viewPager
     */
    private LooksTabsAdapter looksTabsAdapter;

    /**
     * twin filters Layout
     */
    private RecyclerView tabsRecyclerViewFilters;
    private CustomTabAdapter customTabAdapterFilters;
    private CustomViewPager customViewPagerFilters;
    private LooksTabsAdapter filtersTabsAdapter;
    private int filterComponentSelectedId;
    private int overlayComponentAutoSelectedId;

    private FrameLayout wrapCameraView;
    private CoverHeadphoneType coverHeadphonesType;
    private float volumeVocalImageViewDeltaMovementY;
    private SettingUpExperienceDialog settingUpExperienceDialog;
    private String[] mResourceList;
    public boolean isRecordReady;
    private RelativeLayout circularProgressIndicatorLayout;
    private Context mContext;
    private Effect m_LooksEffect;
    private String m_LooksEffectName;
    private String m_FilterEffectName;

    private CameraConfig cameraConfig;
    private int RECORDING_TYPE;
    private int fullSongDurationMs;

    private int trimButtonsState;
    // Configuration values for the trim buttons state
    private static final int TRIM_STATE_FULL = 2;
    private static final int TRIM_STATE_DEFAULT = 1;
    private static final int TRIM_STATE_CUSTOM = 3;

    /**
     * The new state is stored even when it matches no case; in that case no view changes. Each
     * case shows exactly one bullet and one full-white label, and the edit button is visible only
     * for custom.
     */
    private void updateTrimButtonsState(int newTrimButtonsState){
        trimButtonsState = newTrimButtonsState;

        switch (newTrimButtonsState) {
            case TRIM_STATE_DEFAULT:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.GONE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.VISIBLE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.GONE);

                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.GONE);

                if (textViewPart != null) {
                    try {
                        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
                        // isAI chooses which remote config supplies the start expression. Any
                        // exception, such as a missing rclSnip, is swallowed and leaves the
                        // previous text.
                        textViewPart.setText(TrimUtilities.getExpressionByKey(mContext, isAI ? rclChatGPT.getStartExpression() : rclSnip.getStartExpression()));
                    } catch (Exception ignored) { }
                }
                break;

            case TRIM_STATE_FULL:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.VISIBLE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.GONE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.GONE);


                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.GONE);

                if (textViewPart != null) {
                    try {
                        textViewPart.setText(mContext.getString(R.string.full_song));
                    } catch (Exception ignored) { }
                }
                break;

            case TRIM_STATE_CUSTOM:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.GONE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.GONE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.VISIBLE);

                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.VISIBLE);

                if (textViewPart != null) {
                    try {
                        textViewPart.setText(mContext.getString(R.string.custom));
                    } catch (Exception ignored) { }
                }
                break;
        }
    }

    /**
     * These static helpers give other classes access to private members and methods through the
     * instance passed in.
     */
    public static CoverHeadphoneType getCoverHeadphonesType(Camera2VideoFragment c) {
        return c.coverHeadphonesType;
    }

    public static CameraConfig getCameraConfig(Camera2VideoFragment c) {
        return c.cameraConfig;
    }

    public static float getVolumeVocalImageViewDeltaMovementY(Camera2VideoFragment c) {
        return c.volumeVocalImageViewDeltaMovementY;
    }

    public static void undoOf(Camera2VideoFragment c){
        c.undo();
    }

    public static void setRecordingType(Camera2VideoFragment c, int recording_type){
        c.RECORDING_TYPE = recording_type;
    }

    /**
     * returns the pending billing type and resets it to 1
     */
    public int getOpenBillingType() {
        // A second call with nothing setting the field in between returns 1.
        int openBillingType = this.openBillingType;
        this.openBillingType = 1;
        return openBillingType;
    }

    public static PlaygroundComponent getCameraConfigPlaygroundComponent(Camera2VideoFragment c) {
        return c.cameraConfigPlaygroundComponent;
    }

    public static void hideTrimLayout(Camera2VideoFragment c){
        c.trimLayoutVisibility(View.INVISIBLE);
    }

    public static void applyTimelineConstraints(Camera2VideoFragment c, ConstraintLayout.LayoutParams startConstraints,
                                                ConstraintLayout.LayoutParams middleConstraints){
        c.constraintTimelineLayoutToView(startConstraints, middleConstraints);
    }

    public static void trimSongByStartAndEndOf(Camera2VideoFragment c, int start, int end, long duration){
        c.trimSongByStartAndEnd(start, end, duration);
    }

    public static void updateOboeOf(Camera2VideoFragment c){
        c.updateOboe();
    }

    public static SeekBar getSeekBarPlayer(Camera2VideoFragment c){
        return c.mSeekBarPlayer;
    }

    public static CountDownTimer getCountDownTimerCalculated(Camera2VideoFragment c){
        return c.countDownTimerCalculated;
    }

    public static RelativeLayout getCircularProgressIndicatorLayout(Camera2VideoFragment c){
        return c.circularProgressIndicatorLayout;
    }

    public static View getViewBlackUnderRecordLayout(Camera2VideoFragment c){
        return c.mViewBlackUnderRecordLayout;
    }

    public static void updateRecordDurationTextViewOf(Camera2VideoFragment c){
        c.updateRecordDurationTextView();
    }

    public static void markBillingDialogDisplayed(Camera2VideoFragment c) {
        c.billingDialogDisplayed = true;
    }

    public static Song getSong(Camera2VideoFragment c){
        return c.mSong;
    }

    public static void setCurrentSample(Camera2VideoFragment c, int currentSample){
        c.currentSample = currentSample;
    }

    public static FrameLayout getWrapCameraView(Camera2VideoFragment c) {
        return c.wrapCameraView;
    }

    public static void finishWithDelayOf(Camera2VideoFragment c){
        c.finishWithDelay();
    }

    public static void finishWithCancelOf(Camera2VideoFragment c){
        c.finishWithCancel();
    }

    public static VerticalSeekBarRegular getSeekBarVocalVolume(Camera2VideoFragment c) {
        return c.mSeekBarVocalVolume;
    }

    public static String getFilterEffectName(Camera2VideoFragment c){
        return c.m_FilterEffectName;
    }

    public static void extractWebmToPngFilesOf(Camera2VideoFragment c,
                                             final Effect effect, final int overlayPosition){
        c.extractWebmToPngFiles(effect, overlayPosition);
    }

    public static void downloadGameResourceOneOf(Camera2VideoFragment c,
                                             final Effect effect, final int overlayPosition, int index){
        c.downloadGameResourceOne(effect, overlayPosition, index);
    }

    public synchronized void checkForRecordButtonEnabling(int overlayPosition) {
        closeSettingUpExperienceDialog(false);
        Log.d("process_log", "enabled = false 005");
        // The record button is enabled and isRecordReady set before the dialog update, so both are
        // true even if the dialog is never shown.
        ResourceUtils.setEnabledAll(record, true);

        isRecordReady = true;
        Log.d("log_tag", "true7");
        record.setBackgroundResource(R.drawable.ic_record_button_new);
        // The dialog is set to 100 at once only when it is already visible. Otherwise the same
        // update runs on the main thread 300 ms later, and the Runnable holds this fragment until
        // then.
        if ((settingUpExperienceDialog != null) && (settingUpExperienceDialog.isVisible())) {
            updateSettingUpExperienceDialog(100);
        } else {
            final Camera2VideoFragment obj = this;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Camera2VideoFragment.updateSettingUpExperienceDialogOf(obj, 100);
                }
            }, 300L);
        }
    }

    @Override
    public void clickOnOverlayComponent(OverlayComponent overlayComponent, boolean none, int overlayPosition) {
        Effect effect = null;
        try {
            // The selected id is saved before anything that can throw, so it is kept even when
            // building or applying the effect fails.
            saveOverlayComponentSelectedId(overlayPosition);

            final ImageView none_img;
            if (Camera2VideoFragment.viewBottomLooks != null) {
                none_img = (ImageView) Camera2VideoFragment.viewBottomLooks.findViewById(R.id.none_looks);
            } else {
                none_img = null;
            }

            if (none) {
                if (none_img != null) {
                    none_img.setBackgroundResource(R.drawable.ic_n_none_selected);
                }
                effect = new Effect(mContext.getString(R.string.none), StringUtils.getLocalizedResources(mContext, R.string.none, Locale.US), EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: none");
            } else if (overlayComponent != null) {
                if (none_img != null) {
                    none_img.setBackgroundResource(R.drawable.ic_n_none_unselected);
                }
                effect = new Effect(overlayComponent.getKey(), overlayComponent.getKey(), EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: " + overlayComponent.toString());
            }
            // If none is false and overlayComponent is null, effect is still null here. This line
            // then throws into the empty catch, and only the id saved above has changed.
            m_LooksEffectName = effect.mEffectName;
            m_LooksEffect = effect;
            // The event gets the fixed text "None" rather than the localized name, so event values
            // stay the same in every locale.
            String overlayNameForEvent = none ? "None" : effect.mEffectNameEnglish;
            EventTracker.getInstance().cameraLooksOverlaysItemClicked(cameraConfig, overlayNameForEvent);
            // This compares against the same localized string used to build the none effect, so a
            // none click always takes the clean path. The English name matters only for the event.
            if (effect.mEffectName.equals(mContext.getString(R.string.none))) {
                cleanLooksEffect();
            } else {
                if (mContext == null) return;
                // Slot 0 is set to the effect name before extraction. Only slot 0 is overwritten
                // here, so the other slots keep whatever an earlier game effect left in them.
                mResourceList[0] = m_LooksEffect.mEffectName;
                extractWebmToPngFiles(effect, overlayPosition);
            }
        } catch (Exception ex) {
        }
    }

    public void clickOnNoneOverlays() {
        try {
            // The overlays tab sits at adapter position 1 and is reset only when no overlay id was
            // auto-selected. A wrong fragment type or a null adapter is swallowed by the catch.
            if (overlayComponentAutoSelectedId == -1) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
            }
        } catch (Exception ex) {
        }
    }

    public void clickOnNoneFilters() {
        // In the filters adapter the filters tab is at position 0.
        try {
            ((FiltersTabFragment) filtersTabsAdapter.getItem(0)).clickOnNone();
        } catch (Exception ex) {
        }
    }

    @Override
    public void clickOnFilterComponent(FilterComponent tfc, boolean none) {
        try {
            Effect effect = null;
            Log.d("filter_log", "click on filter2");
            final ImageView none_img;
            if (Camera2VideoFragment.viewBottomFilters != null) {
                none_img = (ImageView) Camera2VideoFragment.viewBottomFilters.findViewById(R.id.none_filters);
            } else {
                none_img = null;
            }
            if (none) {
                if (none_img != null) {
                    Log.d("filter_log", "none filters set background");
                    none_img.setBackgroundResource(R.drawable.ic_n_none_selected);
                } else {
                    Log.d("filter_log", "none filters is null");
                }
                effect = new Effect(mContext.getString(R.string.filter_none), StringUtils.getLocalizedResources(mContext, R.string.filter_none, Locale.US), EffectsUIHandler.FILTER_EFFECT);
                Log.d("filter_log", "none");
            } else if (tfc != null) {
                if (none_img != null) {
                    Log.d("filter_log", "none filters set backg2");
                    none_img.setBackgroundResource(R.drawable.ic_n_none_unselected);
                } else {
                    Log.d("filter_log", "none filters is null2");
                }
                effect = new Effect(tfc.getName(), tfc.getNameInEnglish(), EffectsUIHandler.FILTER_EFFECT);
                Log.d("filter_log", tfc.toString());
            } else {
                Log.d("filter_log", "?");
            }
            if (effect != null) {
                // The id is read from tfc even on the none path. With tfc null, the handler stops
                // in the catch below and no filter is applied or tracked.
                filterComponentSelectedId = tfc.getId();
                EventTracker.getInstance().cameraLooksFiltersItemClicked(cameraConfig, filterComponentSelectedId);
                m_FilterEffectName = effect.mEffectName;
                Log.d("filter_log", "filter id: " + filterComponentSelectedId + ", name:" + m_FilterEffectName);
                applyGraphicFilter(effect);
            }
        } catch (Exception ex) {
            Log.d("filter_log", "exception clicking on filter: " + ex.getMessage());
        }
    }

    public void clickOnCustomTab(Context context, int index) {
        if (customTabAdapter != null) {
            customTabAdapter.setData(generateLooksTabsData(context, index));
            customTabAdapter.notifyDataSetChanged();
        }
        if (tabsRecyclerView != null) {
            tabsRecyclerView.smoothScrollToPosition(index);
        }
        if (customViewPager != null) {
            customViewPager.setCurrentItem(index, true);
        }
        // Index 0 is filters and shows the center layout; index 1 is overlays and hides it. Other
        // indices switch the page but send no event and leave the center layout as it is.
        switch (index) {
            case 0:
                EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                hideCenterLayout(false);
                break;
            case 1:
                EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                hideCenterLayout(true);
                break;
        }
    }

    public void clickOnCustomTabFilters(Context context, int index) {
        if (customTabAdapterFilters != null) {
            // The filters tabs are built from the same generateLooksTabsData as the looks tabs, so
            // both rows share one tab list for a given index.
            customTabAdapterFilters.setData(generateLooksTabsData(context, index));
            customTabAdapterFilters.notifyDataSetChanged();
        }
        if (tabsRecyclerViewFilters != null) {
            tabsRecyclerViewFilters.smoothScrollToPosition(index);
        }
        if (customViewPagerFilters != null) {
            customViewPagerFilters.setCurrentItem(index, true);
        }
        switch (index) {
            case 0:
                EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);

                hideCenterLayoutFilters(false);
                break;
            case 1:
                EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);

                hideCenterLayoutFilters(true);
                break;
        }
    }

    public void fragmentOnResume() {
        try {
            // The trim buttons are refreshed before updateOboe. If handleTrimButtons throws,
            // updateOboe is skipped and the error is swallowed.
            handleTrimButtons(currentView);
            Log.d("play_record_log", "fragmentOnResume: startHearYourselfWithoutRecording");

            updateOboe();
        } catch (Exception exception) {
        }
    }

    public void downloadGameResourceList(Effect effect, final int overlayPosition) {
        // The overlay is marked with state 1 before its resource slots are filled and the download
        // begins.
        setOverlayDownloading(overlayPosition, 1);

        // The slots follow a fixed order from 0 to 14, so mResourceList needs at least 15 entries.
        // Slot 0 always holds the effect name, as in clickOnOverlayComponent.
        mResourceList[0] = effect.mEffectName;
        mResourceList[1] = effect.mCharacter;
        mResourceList[2] = effect.mCharacterHit;
        mResourceList[3] = effect.mCharacterComboGood;
        mResourceList[4] = effect.mCharacterComboPerfect;
        mResourceList[5] = effect.mNote;
        mResourceList[6] = effect.mNoteHit;
        mResourceList[7] = effect.mTextComboGood;
        mResourceList[8] = effect.mTextComboPerfect;
        mResourceList[9] = effect.mNoteHitPerfect;
        mResourceList[10] = effect.mNoteHitComboGood;
        mResourceList[11] = effect.mNoteHitComboPerfect;
        mResourceList[12] = effect.mSpecialNote;
        mResourceList[13] = effect.mSpecialNoteHit;
        mResourceList[14] = effect.mAudioOnlyBg;

        // The download starts from slot 0, after every slot has been filled for this effect.
        downloadGameResourceOne(effect, overlayPosition, 0);
    }

    /**
     * reads the vocal wav file, stores its sizes and durations
     * and returns its frame count rounded down to whole chunks, or -1 on failure
     */
    public int getWavInfo() {
        Log.d("api_log", "loadFile Start");
        int chunkedFrames;
        try {
            WavFile wavFile = WavFile.openWavFile(new File(mFileVocal));
            // The file is closed before any getter is called, so only header values are read
            // afterwards. Any read of sample data has to go before this close.
            wavFile.close();
            int numChannels = wavFile.getNumChannels();
            int validBits = wavFile.getValidBits();
            // The int cast drops any fraction, so a 215.7 s track gives 215. The millisecond
            // fields keep the finer value.
            int durationSec = (int) wavFile.getDuration();
            // Byte size of the whole sample data, as frames × channels × bytes per sample. For
            // example, 44,100 frames of 16-bit stereo gives 44,100 × 2 × 2 = 176,400. The integer
            // division means 12 valid bits count as 1 byte. The untrimmed and trimmed sizes start
            // out equal.
            total_bufferSizeNotTrimmed = total_bufferSize = (int) (wavFile.getNumFrames() * numChannels * (validBits / 8));
            total_sec = durationSec;
            // The trim values start equal to the full values, which means untrimmed until a trim
            // changes them.
            total_trim_sec = durationSec;
            total_milli_sec = wavFile.getMilliDuration();
            fullSongDurationMs = (int) wavFile.getMilliDuration();
            total_trim_milli_sec = total_milli_sec;
            long numFrames = wavFile.getNumFrames();
            int chunkSize = MyApplication.CHUNK_SIZE;
            // The frame count is cut down to a whole number of CHUNK_SIZE blocks. If CHUNK_SIZE
            // were 1024, 100,000 frames would give 97 × 1024 = 99,328. The leftover 672 frames are
            // dropped.
            chunkedFrames = (int) (numFrames / chunkSize) * chunkSize;
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("log_tag", ex.getMessage());
            // The fields are assigned only after the file opens. If open fails, they keep their
            // previous values and only the -1 result shows the failure.
            chunkedFrames = -1;
        } catch (WavFileException ex) {
            ex.printStackTrace();
            Log.d("log_tag", ex.getMessage());
            chunkedFrames = -1;
        }
        Log.d("api_log", "loadFile End");
        return chunkedFrames;
    }

    /**
     * Returns true only when camera permission is granted. Otherwise it shows one of the two
     * permission dialogs and returns false.
     */
    public boolean handleCameraPermission(Activity activity) {
        int permissionStatus = PermissionUtilities.getPermissionStatus(activity, "android.permission.CAMERA");
        int cameraSystemStatus = MySharedPreferences.getPermissionsSystemStatus(activity).getCamera();
        // The && binds tighter than ||, so this reads (status 0 and system status 0) or status -1.
        // Status 1 is the only case that returns true. Every other value opens the settings dialog
        // and returns false.
        if (permissionStatus == 0 && cameraSystemStatus == 0 || permissionStatus == -1) {
            showCameraPermissionInitialDialog(activity);
            return false;
        }
        if (permissionStatus == 1) {
            return true;
        }
        showCameraPermissionOpenSettingsDialog(activity);
        return false;
    }
}
