/*
 * Runs the app's home screen: a downloadable songbook, a covers list, local audio import and a
 * language picker, each of which can hand a song to CameraActivity. onCreate applies a saved
 * locale and sets up the splash screen, spinners, carousel, receivers and rating prompt. When a
 * connection appears, the network receiver downloads the song database and overlays, and bindViews
 * then builds the Songbook. Catalog songs arrive through SelectSongReceiver and local files
 * through the picker or a share intent. Both pass storage and camera checks whose results come
 * back by request code, with selectedSong, localSongName, inputFilePath and amplitudes carrying
 * the song between those steps.
 */
package com.telrevo.karaoke;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.songbook.FirestoreManager;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.songbook.Songbook;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.DownloadFileUtils;
import com.telrevo.karaoke.utils.NetworkUtil;
import com.telrevo.karaoke.utils.UnzipUtility;

import app.audio.importer.LocalSongImportListener;
import app.audio.importer.LocalSongImporter;
import app.karaoke.main.BackgroundLongClickListener;
import app.karaoke.main.CarouselClickListener;
import app.karaoke.main.CarouselTimerRunnable;
import app.karaoke.main.CarouselTouchListener;
import app.karaoke.main.DownloadCancelClickListener;
import app.karaoke.main.DownloadDialogShowListener;
import app.karaoke.main.DownloadWeightsClickListener;
import app.karaoke.main.DuetTimeInitializer;
import app.karaoke.main.FirebaseAuthListener;
import app.karaoke.main.ImageCarouselAdapter;
import app.karaoke.main.MainSpinnerEndListener;
import app.karaoke.main.MainSpinnerStartListener;
import app.karaoke.main.RatingDialogShowListener;
import app.karaoke.main.RatingNotNowClickListener;
import app.karaoke.main.RatingStarClickListener;
import app.karaoke.main.RatingTimerTask;
import app.karaoke.main.SongbookSpinnerEndListener;
import app.karaoke.main.SongbookSpinnerStartListener;
import app.karaoke.main.covers.CoversController;
import app.karaoke.main.util.SpinnerAnimation;
import app.ui.helper.UiHelper;

import engine.Spleeter;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

import telrevo.telrevoRT;

/**
 * Acts as the Songbook's navigation listener (covers, demo songs, local songs, language menu,
 * songbook loaded), as the local-import listener, as a process lifecycle observer through its
 * annotated methods, and as the carousel click listener.
 */
public class MainActivity extends AppCompatActivity implements Songbook.BottomNavigationListener,
    LocalSongImportListener, LifecycleObserver, CarouselClickListener {

  /**
   * Catalog song taken from the select broadcast. It is static and set before the camera check so
   * that the code 103 grant can still launch it, and it is reset to null after that launch.
   */
  public static Song selectedSong;
  /**
   * Written only by onResume (false) and onStop (true) in this class.
   */
  public static boolean isInForeground;
  public static boolean billingChecked;
  /**
   * Overlay lists keyed by string, parsed from overlays.json by downloadOverlays; null until a
   * download has completed and parsed.
   */
  public static HashMap<String, List<OverlayData>> overlaysData1;

  /**
   * Built with this activity for all three constructor arguments. It is fed URIs from the file
   * picker, from share intents and from pendingUri.
   */
  public LocalSongImporter songImporter;

  /**
   * Text of the last path given to onLocalSongChosen. Every CameraActivity launch sends it as the
   * input-file extra, catalog launches included.
   */
  public String inputFilePath;
  public boolean isLocalSong = false;
  /**
   * SIZE_AMPLITUDES ints allocated in onCreate and sent to CameraActivity as the amplitudes extra
   * on every launch.
   */
  public int[] amplitudes;
  public RelativeLayout songbookLayout;
  public SearchView songbookSearchView;
  public RecyclerView searchResults;
  public Songbook songbook;
  public ConstraintLayout bottomNavigation;
  public LinearLayout songNotFoundLayout;

  /**
   * Limits share-intent imports to one per activity instance, because handleSendIntent runs again
   * after a storage grant.
   */
  public boolean sendIntentHandled = false;
  /**
   * URI picked while storage read permission was missing; handleSendIntent imports it once the
   * grant arrives and the launch intent is not a share.
   */
  public Uri pendingUri = null;
  public CoverSavedReceiver coverSongReceiver;
  public ConnectivityReceiver networkReceiver;
  /**
   * Set in onCreate to weights2.dat inside the app's private files directory; isWeightsDownloaded
   * checks this path.
   */
  public String weightsFilePath = "";
  /**
   * Carousel timer, non-null only while a startLoadingTimer schedule is live; onStart tests it
   * before restarting and onStop cancels and clears it.
   */
  public Timer spinnerTimer = null;
  public ProgressBar loadingProgress;
  public LinearLayout closeSearchLayout;
  /**
   * Set true in onSongbookLoaded. While false, connectivity broadcasts retrigger the downloads and
   * the 10-second loading check swaps in the no-internet text.
   */
  public boolean songbookLoaded = false;
  public ScrollableLayout scrollLayout;
  public ViewPager imageCarousel;
  public TextView progressText;
  public RelativeLayout progressHeader;
  public RelativeLayout spinnerContainer;
  public int permissionRequestCount = 0;

  public String localSongName;
  /**
   * Weights file state. openLocalSongPicker continues only when it is 2, sets it to 2 when the
   * file is complete, and shows the download dialog only while it is 0.
   */
  public int datDownloadStatus = 0;
  public AlertDialog datDownloadDialog = null;
  /**
   * Keeps the weights download dialog from being shown twice; cleared again if building the dialog
   * throws.
   */
  public boolean datDialogShown = false;
  public AtomicBoolean isDatCheckDone = new AtomicBoolean(false);
  public SeekBar datProgressBar;
  public TextView datProgressText;
  /**
   * Wall-clock ms of the last accepted song-select broadcast, compared against THROTTLE_TIME_MS.
   */
  public long lastSelectTime = 0;
  public Button vipButton;
  /**
   * Set by CoverSavedReceiver. A RESULT_CANCELED from CameraActivity skips the error toast while
   * it is true, and the flag is cleared after each such result.
   */
  public boolean coverSavedFromEditor = false;
  /**
   * Last state requested through setSpinnerVisible, so a repeated call with the same value does
   * nothing.
   */
  public boolean spinnerShowing = false;
  public boolean songbookLoading = false;
  public ConstraintLayout songbookLoadingLayout;

  public SpinnerAnimation songbookSpinner = null;
  public SpinnerAnimation mainSpinner = null;

  public ConstraintLayout backgroundLayout;
  /**
   * Wall-clock ms when the whole app went to the background, or -1 while it is in the foreground.
   */
  public long backgroundTime = -1;
  /**
   * Drives RatingTimerTask every 30 ms from onCreate; cancelled and nulled in onDestroy.
   */
  public Timer ratingTimer = new Timer();

  /**
   * Code and display-name pairs filled in onCreate in a fixed order; the language dialog binds its
   * nine radios to indices 0 to 8 of this list.
   */
  public List<Pair<String, String>> languageList = new ArrayList<>();
  /**
   * Maps list index to language code, so 0 is "en" and 8 is "pt"; selectLanguage saves the code
   * stored for its position.
   */
  public Map<Integer,String> languageCodes = new HashMap<>();

  public RadioButton englishRadio = null;
  public RadioButton frenchRadio = null;
  public RadioButton germanRadio = null;
  public RadioButton italianRadio = null;
  public RadioButton japaneseRadio = null;
  public RadioButton spanishRadio = null;
  public RadioButton arabicRadio = null;
  public RadioButton russianRadio = null;
  public RadioButton portugueseRadio = null;

  public AlertDialog languageDialog = null;
  /**
   * Radio currently treated as chosen; selectLanguage unchecks it before recording the new one.
   */
  public RadioButton selectedLanguageRadio = null;

  public boolean ratingDialogShowing = false;
  public AlertDialog ratingDialog = null;
  public AlertDialog permissionDialog = null;

  public ImageView shareFriendIcon;
  public Button shareFriendButton;
  public ImageView languagesIcon;
  public Button languagesButton;
  public ConstraintLayout localMusicLayout;
  public ConstraintLayout coversLayout;
  public CoversController coversController;
  public SearchView searchViewCovers;
  public ConstraintLayout bottomNavigationAlt;

  /**
   * Request codes route results: 100 reopens the file picker, 101 re-runs share and pending
   * imports, 103 is the camera request that continues into CameraActivity, and 54 tags
   * CameraActivity's own result.
   */
  public static final int  READ_EXTERNAL_STORAGE_REQUEST_CODE = 100;
  public static final int  READ_EXTERNAL_STORAGE_REQUEST_CODE2 = 101;
  public static final int  PIN_ACTIVITY_REQUEST_CODE = 103;
  public static final int  ACTIVITY_REQUEST_CODE = 54;
  private static final int PICKFILE_RESULT_CODE = 1;

  /**
   * Length of the amplitudes buffer sent to CameraActivity.
   */
  private static final int SIZE_AMPLITUDES = 4000;
  /**
   * Weights file name and its exact expected byte length; a file of any other length counts as not
   * downloaded.
   */
  private static final String WEIGHT_FILE_NAME = "weights2.dat";
  private static final long WEIGHTSIZE = 78589992L;
  /**
   * Minimum gap between accepted song-select broadcasts.
   */
  private static final long THROTTLE_TIME_MS = 2000L;

  /**
   * Builds the songbook views and runs on the UI thread after the song database download
   * completes. It looks up the navigation, search and progress views and creates the Songbook. If
   * the Songbook reports failure it stops there, leaving the listener, search view and scroll
   * handling unwired.
   */
  public void bindViews()
  {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

    shareFriendIcon =  findViewById(R.id.image_view_share_with_friend);
    languagesIcon =  findViewById(R.id.image_view_languages);
    shareFriendButton =  findViewById(R.id.text_view_share_with_friend);
    languagesButton =  findViewById(R.id.text_view_languages);

    scrollLayout = (ScrollableLayout) findViewById(R.id.lay_scroll);
    songbookLayout = findViewById(R.id.songbook);
    bottomNavigation = findViewById(R.id.bottom_navigation_new);
    searchResults = findViewById(R.id.recycler_view_search_results);
    songNotFoundLayout = findViewById(R.id.linear_layout_song_not_found);
    closeSearchLayout = findViewById(R.id.linear_layout_close_search);
    datProgressText = (TextView) findViewById(R.id.text_view_dat_download_progress);
    datProgressBar = findViewById(R.id.seek_bar_dat_download_progress);

    // The listener is set only after the failure check below, so a failed Songbook never calls
    // back into this activity through it.
    songbook = new Songbook(this, songbookLayout, bottomNavigation);

    if (songbook.mIsSongbookFailed)
    {
      return;
    }

    songbook.setBottomNavigationListener(this);
    songbookSearchView = (SearchView) findViewById(R.id.search_view_songbook);
    //Dont add any onclick.
    songNotFoundLayout.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });

    songbook.enableSearchView(songbookSearchView, searchResults, songNotFoundLayout, closeSearchLayout);

    scrollLayout.addOnScrollChangedListener(new OnScrollChangedListener()
    {
      @Override
      public void onScrollChanged(int y, int oldY, int maxY)
      {
        // Scroll fraction from 0 at the top to 1 at the limit. For y = 150 and maxY = 300 the
        // ratio is 0.5, so the carousel alpha becomes 0.5.
        float ratio = (float)y / (float) maxY;
        // Fade the image carousel out as the layout scrolls
        imageCarousel.setAlpha(1.0f - ratio);
        Log.d("Scroll", "Ratio = " + ratio + ", Y = " + y + ", maxY = " + maxY);

        // Back at the top, the maximum scroll is pinned to 0, and automatic maximum scroll is
        // turned on again 500 ms later on the main looper.
        if (y == 0)
        {
          scrollLayout.setMaxScrollY(0);
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              scrollLayout.setAutoMaxScroll(true);
            }
          }, 500);
        }
      }
    });
  }

  /**
   * Switches the home screen to the covers list. A new CoversController is created on each call.
   * The songbook and local-music layouts are hidden and the covers layout is shown, with each step
   * skipped when its view is null.
   */
  public final void showCovers()
  {
    coversController = new CoversController(this, coversLayout);
    if (songbookLayout != null)
    {
      songbookLayout.setVisibility(View.GONE);
      if (shareFriendIcon != null)
      {
        // Here the share-friend icon and text act as the songbook tab indicator and turn gray,
        // while the languages icon and text act as the covers indicator and turn white.
        shareFriendIcon.setBackgroundResource(R.drawable.ic_songbook_note_new_gray);
      }
      if (shareFriendButton != null)
      {
        shareFriendButton.setTextColor(getColor(R.color.light_gray));
      }
    }
    if (localMusicLayout != null)
    {
      localMusicLayout.setVisibility(View.GONE);
    }
    if (coversLayout != null)
    {
      coversLayout.setVisibility(View.VISIBLE);
      if (languagesIcon != null)
      {
        languagesIcon.setBackgroundResource(R.drawable.ic_my_projects_icon_white);
      }
      if (languagesButton != null)
      {
        languagesButton.setTextColor(getColor(R.color.white));
      }
    }
    searchViewCovers = (SearchView) findViewById(R.id.search_view_songbook);
  }

  /**
   * Opens the system audio chooser only when the weights file is complete, storage read permission
   * is held and no weights download progress is visible. If the file is missing and the status is
   * still 0, it shows the non-cancelable download dialog and returns instead. The picked file
   * comes back in onActivityResult under PICKFILE_RESULT_CODE.
   */
  public final void openLocalSongPicker()
  {
    if (!isDatCheckDone.get())
    {
      try
      {
        // A complete file moves the status straight to 2, so no dialog appears and the picker can
        // open in this same call.
        if (isWeightsDownloaded())
        {
          Log.d("log_tag", "WEIGHT_DAT_DOWNLOAD_STATUS = WEIGHT_DAT_DOWNLOADED");
          datDownloadStatus = 2;
        }
        else if (datDownloadStatus == 0)
        {
          View dialogView = getLayoutInflater().inflate(R.layout.weights_dat_download_layout, null);
          Button btnDownload = (Button) dialogView.findViewById(R.id.button_download);

          if (btnDownload != null)
          {
            btnDownload.setOnClickListener(new DownloadWeightsClickListener(this));
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), new DownloadCancelClickListener(this));
          datDownloadDialog = builder.create();
          datDownloadDialog.setView(dialogView);
          datDownloadDialog.setCancelable(false);
          datDownloadDialog.setOnShowListener(new DownloadDialogShowListener(this));
          // datDialogShown blocks a second dialog on repeated taps, and isFinishing keeps the
          // dialog off an activity that is closing.
          if (!datDialogShown) {
            if (datDownloadDialog != null && !datDownloadDialog.isShowing() && !isFinishing()) {
              datDownloadDialog.show();
              datDialogShown = true;
            }
          }
        }
      } catch (Exception e) {
        datDownloadDialog.dismiss();
        datDialogShown = false;
      }
    }

    // Any status other than 2 stops here, including the call that has just shown the download
    // dialog.
    if(datDownloadStatus != 2)
    {
      return;
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
    {
        // Code 100 routes a grant back into openLocalSongPicker through
        // onRequestPermissionsResult.
        requestStoragePermission(READ_EXTERNAL_STORAGE_REQUEST_CODE);
        return;
    }
    //if user is on it, restrict user from multiple click
    if (datProgressText.getVisibility() == View.VISIBLE)
    {
      return;
    }

    Intent intent = new Intent();
    intent.setType("audio/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);

    SearchView songbookSearchView = (SearchView) findViewById(R.id.search_view_songbook);

    // The result returns to onActivityResult, which passes the URI to songImporter.
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_audio)), PICKFILE_RESULT_CODE);
  }

  /**
   * Shows or hides the progress header. The flag changes at once so later calls see the new state,
   * while the visibility change is posted to the UI thread. Nothing happens if the state is
   * already current or progressHeader has not been bound yet.
   */
  public void setSpinnerVisible(boolean isVisible)
  {
    if(spinnerShowing == isVisible)
    {
      return ;
    }
    if(progressHeader == null)
    {
      return;
    }

    if(!isVisible)
    {
      // The text is cleared on the calling thread, unlike the posted visibility change.
      progressText.setText("");
    }

    Log.d("log_tag","Show Spinner = "+isVisible);
    spinnerShowing = isVisible;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d("log_tag","Show Spinner UI = "+spinnerShowing);
        progressHeader.setVisibility(spinnerShowing?View.VISIBLE:View.GONE);
      }
    });
  }

  /**
   * Sets up the screen in a fixed order. The saved locale is applied before setContentView so the
   * inflated layout uses that language's strings. Then come the views, native engine, sign-in,
   * spinners, share handling, billing, receivers and the rating prompt. The main layout stays
   * hidden behind the intro layout for the first 2000 ms.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Filled once per instance; this order fixes each language's index in languageCodes and in the
    // dialog's radios.
    if(languageList == null || languageList.isEmpty()){
      languageList.add(new Pair<>("en", getString(R.string.english)));
      languageList.add(new Pair<>("fr", getString(R.string.french)));
      languageList.add(new Pair<>("de", getString(R.string.german)));
      languageList.add(new Pair<>("it", getString(R.string.italian)));
      languageList.add(new Pair<>("ja", getString(R.string.japanese)));
      languageList.add(new Pair<>("es", getString(R.string.spanish)));
      languageList.add(new Pair<>("ar", getString(R.string.arabic)));
      languageList.add(new Pair<>("ru", getString(R.string.russian)));
      languageList.add(new Pair<>("pt", getString(R.string.portuguese)));
    }

    if(languageCodes.isEmpty())
    {
        for (int i = 0; i < languageList.size(); i++)
        {
            languageCodes.put(i,languageList.get(i).first);
        }
    }

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A saved code is applied only when it matches one of the known codes. An empty or unknown
    // value leaves the device locale in place.
    if(prefs.contains(getString(R.string.default_language))){
      String language = prefs.getString(getString(R.string.default_language), "");
      /**
       * If the user has ever chosen a default language then we update the APP's Default Language (Locale)
       */
      if(!language.isEmpty())
      {
        boolean languageFound = false;
        Iterator it = languageCodes.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry pair = (Map.Entry)it.next();
          if (pair.getValue().equals(language))
          {
            languageFound = true;
            break;
          }
        }
        if (languageFound)
        {
          // Sets both the JVM default locale and the resources configuration, which later
          // getString calls and the inflated layout read.
          Locale locale = new Locale(language);
          Locale.setDefault(locale);
          Resources resources = getResources();
          DisplayMetrics displayMetrics = resources.getDisplayMetrics();
          Configuration configuration = resources.getConfiguration();
          configuration.setLocale(locale);
          resources.updateConfiguration(configuration, displayMetrics);
        }
      }
    }

    setContentView(R.layout.activity_main);

    Log.d("log_tag", "MainActivity on Create");

    // Uses code 101, so a grant re-runs handleSendIntent through onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE2);
    }

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    UiHelper.updateActivity(this);
    // Clears leftovers in the private Split directory. Entries whose path contains "songdb" or
    // "overlays" are kept, such as the overlays.json written by downloadOverlays. A failure on one
    // entry is logged and the loop continues.
    File splitDir  = new File(getFilesDir().getAbsolutePath() + File.separator + "Split");
    File[] subFiles = splitDir.listFiles();
    if(subFiles!=null)
    {
      for (int i =0;i<subFiles.length;i++)
      {
        try
        {
            if (!subFiles[i].getAbsolutePath().contains("songdb")
                && !subFiles[i].getAbsolutePath().contains("overlays"))
            {
                subFiles[i].delete();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
      }
    }
    songImporter = new LocalSongImporter(this, this, this);

    /**
     * Splash / Intro Screen
     */
    final ConstraintLayout introLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_intro);
    final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.constraint_layout_main);
    introLayout.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    try
    {
        long splashTimeout = 2000;
        // Interval and total are both 2000 ms, so onTick has nothing to do and onFinish swaps the
        // intro for the main layout after two seconds.
        new CountDownTimer(splashTimeout, splashTimeout)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }
            @Override
            public void onFinish()
            {
                introLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    } catch (Exception e)
    {
    }

    // Resets the stored song database id to -1 on every creation.
    DataUtils.savePreference("song_db_id", -1);

    Log.d("log_tag", "SIZE_AMPLITUDES = " + SIZE_AMPLITUDES);
    amplitudes = new int[SIZE_AMPLITUDES];

    sendIntentHandled = false;
    pendingUri = null;

    songImporter = new LocalSongImporter(this, this, this);

    // The native engine is set up once per process. isInitialized records whether jniInitialize
    // returned 0, and onDestroy finalizes the engine only in that case.
    if(!Spleeter.isInitialized)
    {
      Spleeter.isInitialized = Spleeter.getInstance().jniInitialize("!CNc9%nb4k<OTbAHIN&6[a}{S5&5-C") == 0;
    }
    // Ensures the Split directory exists before anything is downloaded or unzipped into it.
    File filePath = new File( getFilesDir().getAbsolutePath() + File.separator+"Split");
    if(!filePath.exists())
      {
      filePath.mkdir();
    }
    weightsFilePath = getFilesDir().getAbsolutePath() + File.separator + WEIGHT_FILE_NAME;
    /**
     * Auth with firebase
     */
    try
    {
      // The result of the anonymous sign-in goes to FirebaseAuthListener, scoped to this
      // activity's lifecycle.
      FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, new FirebaseAuthListener(this));
    }catch (Exception e)
    {
      Log.d("log_tag","telrevo_songs is already defined");
    }

    vipButton = (Button)findViewById(R.id.button_vip);
    UiHelper.styleButton(vipButton);

    songbookLoadingLayout = (ConstraintLayout) findViewById(R.id.layout_songbook_loading);
    backgroundLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_background);
    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
    int height = displaymetrics.heightPixels; //screen height
    int width = displaymetrics.widthPixels; //screen width

    // The banner spans the screen width at a fixed aspect. On a screen 1080 pixels wide its height
    // is (int)(1080 / 4.137) = 261 pixels.
    backgroundLayout.getLayoutParams().width = width;
    backgroundLayout.getLayoutParams().height = (int)(width/4.137f);

    /**
     * Before Camera
     */
    loadingProgress = (ProgressBar) findViewById(R.id.progress_bar_loading_before_recorder_activity);
    localMusicLayout = (ConstraintLayout) findViewById(R.id.local_music);
    ConstraintLayout songbookLayout = (ConstraintLayout) findViewById(R.id.bottom_navigation_new);
    coversLayout =(ConstraintLayout) findViewById(R.id.covers);
    bottomNavigationAlt = (ConstraintLayout) findViewById(R.id.bottom_navigation_new);

    imageCarousel = (ViewPager)findViewById(R.id.view_pager_image_carousel);
    ImageCarouselAdapter pagerAdapter = new ImageCarouselAdapter(this);
    imageCarousel.setAdapter(pagerAdapter);
    imageCarousel.setOnTouchListener(new CarouselTouchListener(this));

    backgroundLayout.setOnLongClickListener(new BackgroundLongClickListener(this));

    progressHeader = findViewById(R.id.linlaHeaderProgress);
    progressText = findViewById(R.id.txt_progress);
    // spinnerShowing starts false, so this call returns immediately and leaves the header as the
    // layout defines it.
    setSpinnerVisible(false);

    mainSpinner = new SpinnerAnimation();
    // Both SpinnerAnimation objects drive the same ImageView with the spinner drawable, each with
    // its own start and end listeners.
    mainSpinner.start(R.drawable.spinner, ((ImageView) findViewById(R.id.spinner)),
        new MainSpinnerStartListener(this), new MainSpinnerEndListener(this), -2);

    spinnerContainer = (RelativeLayout) findViewById(R.id.layout_spinner_container);
    // Shows the loading message and arms the 10-second fallback that replaces it with the
    // no-internet text if the songbook has not loaded by then.
    setSongbookLoading(true);

    songbookSpinner = new SpinnerAnimation();
    songbookSpinner.start(R.drawable.spinner, ((ImageView) findViewById(R.id.spinner)),
        new SongbookSpinnerStartListener(this), new SongbookSpinnerEndListener(this), -2);

    handleSendIntent();

    // BillingManager builds the client with its own purchases listener and connects it unless it
    // is ready already.
    BillingManager.getInstance().initBillingProcessor(this, getApplicationContext());

    // The cover and network receivers last for the whole activity: they are registered here on the
    // application context and unregistered in onDestroy. The select and billing receivers are
    // instead tied to onStart and onStop.
    coverSongReceiver = new CoverSavedReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(getString(R.string.cover_song_request));
    getApplicationContext().registerReceiver(coverSongReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
    networkReceiver = new ConnectivityReceiver();
    IntentFilter networkfilter = new IntentFilter();
    networkfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    getApplicationContext().registerReceiver(networkReceiver,new IntentFilter(networkfilter));
    // A stored time of 0 or less means the duet time has never been set, so DuetTimeInitializer is
    // started.
    long currTs = DataUtils.getPreference("Chipmuck_Duet_Time", 0L);
    if (currTs <= 0)
    {
      new DuetTimeInitializer(this).start();
    }
    RatingTimerTask ratingTask = new RatingTimerTask(this);
    if (ratingTimer == null)
    {
      ratingTimer = new Timer();
    }
    // Runs the rating task every 30 ms, starting after 1 ms, on the Timer's own thread.
    ratingTimer.scheduleAtFixedRate(ratingTask, 1l,30l);
    // Counts launches before prompting. With no rating flag saved, the first start stores 1 and
    // the second stores 2. From the third start on, the dialog appears at every creation while
    // rating_okay_flag stays false.
    if(!DataUtils.getPreference("rating_okay_flag", false)){
      int count = DataUtils.getPreference("rating_try_count", 0);
      if(count < 2){
        DataUtils.savePreference("rating_try_count", count + 1);
      }else{
        try
        {
          View ratingView = getLayoutInflater().inflate(R.layout.rating_dialog_layout, null);
          AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
          builder.setPositiveButton(getString(R.string.not_now).toUpperCase(), new RatingNotNowClickListener(this));
          ratingDialog = builder.create();
          ratingDialog.setView(ratingView);
          ratingDialog.setCancelable(false);
          ratingDialog.setOnShowListener(new RatingDialogShowListener(this));
          ratingDialogShowing = false;
          ratingDialog.show();
          // The positive button is centered after show(), because the dialog creates its buttons
          // when it is shown.
          Button pokebutton = ratingDialog.getButton(DialogInterface.BUTTON_POSITIVE);
          LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) pokebutton.getLayoutParams();
          positiveButtonLL.gravity = Gravity.CENTER;
          pokebutton.setLayoutParams(positiveButtonLL);
          // Each of the five stars gets its index 0 to 4 as a tag and a RatingStarClickListener
          // that shares the same id array.
          int[] ids = new int[]{R.id.btn_star_1, R.id.btn_star_2, R.id.btn_star_3, R.id.btn_star_4, R.id.btn_star_5};

          for (int i = 0; i < 5; i++)
          {
            ratingDialog.findViewById(ids[i]).setTag(new Integer(i));
            ratingDialog.findViewById(ids[i]).setOnClickListener(new RatingStarClickListener(this, ids));
          }
        } catch (Exception e) {
          ratingDialog.dismiss();
        }
      }
    }
  }

  /**
   * Imports audio shared into the app, and runs again after a code 101 storage grant. When write
   * permission is held it first creates a "split" folder in external storage. A single share
   * imports its EXTRA_STREAM and a multiple share imports only the first URI. Any other launch
   * imports pendingUri if one is waiting from the file picker.
   */
  public final void handleSendIntent() {

    Log.d("log_tag","handleSendIntent Start");

    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
      Log.d("log_tag", "createTempDirectory");
      String m_sTempDirectoryPath = Environment.getExternalStorageDirectory() + "/" + "split";
      File m_oDirectory = new File(m_sTempDirectoryPath);

      if (!m_oDirectory.exists()) {
        m_oDirectory.mkdir();
      }
      m_oDirectory.listFiles();
    }

    Intent intent = getIntent();
    String action = intent.getAction();
    String type = intent.getType();
    Log.d("log_tag", "Action = "+action + ": Type = "+type);
    if (Intent.ACTION_SEND.equals(action) && type != null) {
      if (type.contains("audio/"))
      {
        //Check storage permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
          // Without read permission nothing is imported now; the code 101 grant brings control
          // back here.
          requestStoragePermission(READ_EXTERNAL_STORAGE_REQUEST_CODE2);
        }
        else
        {
          if (sendIntentHandled)
          {
            return;
          }
          sendIntentHandled = true;

          Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
          if (uri != null)
          {
            songImporter.importSong(uri, Build.VERSION.SDK_INT);
          }
        }
      }
    }
    else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null)
    {
      if (type.contains("audio/"))
      {
        //Check storage permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
          requestStoragePermission(READ_EXTERNAL_STORAGE_REQUEST_CODE2);
        }
        else
        {
          if (sendIntentHandled)
          {
            return;
          }

          sendIntentHandled = true;

          ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
          if (imageUris != null && imageUris.size() > 0)
          {
            songImporter.importSong(imageUris.get(0), Build.VERSION.SDK_INT);
          }
        }
      }
    }
    else
    {
      if (pendingUri != null)
      {
        songImporter.importSong(pendingUri, Build.VERSION.SDK_INT);
      }
    }
  }

  /**
   * Releases what onCreate set up: the rating timer, both application-context receivers, the main
   * spinner (marked with state -3), the lifecycle observer and the native engine. It then kills
   * the whole process, so anything placed after killProcess never runs.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if(ratingTimer != null){
      ratingTimer.cancel();
      ratingTimer = null;
    }
    getApplicationContext().unregisterReceiver(coverSongReceiver);
    getApplicationContext().unregisterReceiver(networkReceiver);
    if(mainSpinner!=null)
    {
      mainSpinner.state = -3;
      mainSpinner = null;
    }
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

    Log.d("log_tag","Main On Destroy");

    if(Spleeter.isInitialized)
    {
        Spleeter.getInstance().jniFinalize();
    }

    UiHelper.updateActivity(this);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Routes each result by request code, testing every code separately. A grant under 100 reopens
   * the file picker, under 101 re-runs handleSendIntent, and under 103 launches CameraActivity for
   * the waiting song. A denial after which the system will no longer show a rationale is saved as
   * External_Reject or Camera_Reject. From then on the request methods show the settings dialog
   * instead.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE)
    {

      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      {
        // Permission Granted
        Log.d("log_tag", "Permission Granted, Now you can use local drive .");
        openLocalSongPicker();
      }
      else
      {
        // Permission Denied
        Log.d("log_tag", "Permission Denied, You cannot use local drive .");

        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
        {
          Log.d("log_tag", "External_Reject");
          DataUtils.savePreference("External_Reject", Boolean.TRUE);
        }

         }
    }
    if(requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE2)
    {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Permission Granted
            Log.d("log_tag", "Permission Granted, Now you can use local drive .");

            handleSendIntent();
        }
        else
        {
            // Permission Denied
            Log.d("log_tag", "Permission Denied, You cannot use local drive .");

            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                Log.d("log_tag", "External_Reject");
                DataUtils.savePreference("External_Reject", Boolean.TRUE);
            }

        }
    }
    if(requestCode == PIN_ACTIVITY_REQUEST_CODE)
    {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      {
        // Permission Granted
        Log.d("log_tag", "Permission Granted, Now you can use local drive .");

        // Camera permission is checked again before launching; if it is still missing the request
        // is repeated.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
          requestCameraPermission();
        }
        else
        {
          Intent intent = new Intent(this, CameraActivity.class);

          String currentTabName = (songbook != null) && !songbook.isDuringSearch() ?FirestoreManager.getInstance().getCurrentCategoryTabName() : "";
          Log.d("log_tag_new","tab name is 3: "+currentTabName);
          intent.putExtra(getString(R.string.tab_name), currentTabName);

          intent.putExtra(getString(R.string.input_file), inputFilePath);
          intent.putExtra(getString(R.string.wav_amplitudes), amplitudes);

          Song mSong;

          // A catalog song is copied with its sixth constructor argument set to "". Otherwise a
          // non-empty localSongName builds a placeholder song with id "-1", and with neither no
          // activity is started.
          if(selectedSong != null)
          {
            mSong = new Song(selectedSong.id, selectedSong.twinId, selectedSong.song, selectedSong.artist, selectedSong.duration, "", selectedSong.thumbnail, selectedSong.year, selectedSong.language, selectedSong.albumName, selectedSong.foldername, selectedSong.quality, selectedSong.popular,  selectedSong.mixiduet,selectedSong.ytviews,selectedSong.vip,selectedSong.hasvocals,selectedSong.viptrim);
          }
          else if(localSongName != null && !localSongName.isEmpty())
          {
            String artistName = "";
            String id = "-1";

            mSong = new Song(id, "-1", localSongName, artistName, 0, "", "", -1, "", "", "", -1, -1,-1,0L,0,-1,1);
          }
          else
          {
            mSong = null;
          }

          if(mSong !=null)
          {
            intent.putExtra(getString(R.string.is_local_song), isLocalSong);
            //Send song details to see it later in Camera Acting
            intent.putExtra(getString(R.string.picked_song), mSong);
            // Cleared so a later camera grant cannot relaunch the same catalog song.
            selectedSong = null;
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
          }
        }
      }
      else
      {
        if(!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
        {
          Log.d("log_tag", "Camera_Reject");
          DataUtils.savePreference("Camera_Reject", Boolean.TRUE);
        }

        Log.d("log_tag", "Permission Denied, You cannot use local drive .");
      }
    }
  }

  /**
   * Hides the soft keyboard over the songbook search field. Before bindViews has run,
   * songbookSearchView is null and the resulting exception is swallowed.
   */
  @Override
  public void onResume()
  {
    isInForeground = false;

    View view = songbookSearchView;
    try
    {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    catch (Exception ignored) {}

    super.onResume();
  }

  public SelectSongReceiver selectSongReceiver;
  public BillingStatusReceiver billingReceiver;

  /**
   * Registers the song-select and billing receivers for the visible period only. It also restarts
   * the carousel timer when the songbook is already loaded but onStop cancelled the timer.
   */
  @Override
  public void onStart() {


    selectSongReceiver = new SelectSongReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("select_song_request");
    getApplicationContext().registerReceiver(selectSongReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);

    billingReceiver = new BillingStatusReceiver();
    IntentFilter billingFilter = new IntentFilter();
    billingFilter.addAction("billing_ok");
    getApplicationContext().registerReceiver(billingReceiver, new IntentFilter(billingFilter), Context.RECEIVER_NOT_EXPORTED);

    if(songbookLoaded && spinnerTimer == null)
    {
      startLoadingTimer();
    }
    super.onStart();
  }

  /**
   * Reverses onStart: it unregisters both receivers, hides the loading indicators and any rating
   * dialog, clears the search query and cancels the carousel timer. Exceptions are swallowed so
   * super.onStop is always reached.
   */
  @Override
  public void onStop() {

    try
    {
      Log.d("log_tag", "Main onStop");
      getApplicationContext().unregisterReceiver(selectSongReceiver);
      getApplicationContext().unregisterReceiver(billingReceiver);
      loadingProgress.setVisibility(View.GONE);
      setSpinnerVisible(false);

      if(ratingDialogShowing && ratingDialog!= null){
        if(ratingDialog.isShowing())
          ratingDialog.dismiss();
      }
    }
    catch (Exception ignored) {}

    selectSongReceiver = null;
    if(songbookSearchView != null)
    {
      songbookSearchView.setQuery("",true);
    }
    try
    {
      if (spinnerTimer != null)
      {
        spinnerTimer.cancel();
        spinnerTimer = null;
      }
    }
    catch (Exception ignored) {}
    super.onStop();


    isInForeground = true;
  }

  /**
   * Asks for storage read permission with the given code, where -1 means 101. Once a permanent
   * denial has been stored, it shows the app-settings dialog instead, because the system would
   * deny the request without asking.
   */
  public final void requestStoragePermission(int code)
  {
    if(code == -1){
      code = READ_EXTERNAL_STORAGE_REQUEST_CODE2;
    }
    if(DataUtils.getPreference("External_Reject",false))
    {
      showPermissionSettingsDialog(getString(R.string.storage_permission_messsge));
      return;
    }
    ActivityCompat.requestPermissions(
            MainActivity.this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
        code);
  }

  /**
   * Follows the same pattern for the camera, always with code 103 so that a grant continues into
   * the CameraActivity launch in onRequestPermissionsResult.
   */
  public final void requestCameraPermission()
  {
    if(DataUtils.getPreference("Camera_Reject",false))
    {
      showPermissionSettingsDialog(getString(R.string.camera_permission_messsge));
      return;
    }
    ActivityCompat.requestPermissions(
            MainActivity.this,
        new String[]{Manifest.permission.CAMERA},
        PIN_ACTIVITY_REQUEST_CODE);
  }

  /**
   * Takes a chosen local audio path and launches CameraActivity for it. The path must exist as a
   * file and pass a free-space estimate based on its MediaStore duration. The display name comes
   * from the MediaStore title and artist, or else from the file name. A missing storage or camera
   * permission diverts to a request; after a camera grant, localSongName names the song.
   */
  @Override
  public void onLocalSongChosen(String fileURI, boolean fromMusicSearch, boolean fromHumming, boolean fromYoutube, String youtubeVideoID)
  {
    View view = songbookSearchView;
    try
    {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    catch (Exception ignored) {}

    if(fileURI == null)
    {
      Toast.makeText(MainActivity.this, "Please select audio file from \"File Manager\"", Toast.LENGTH_SHORT).show();
      return;
    }

    setSpinnerVisible(true);
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
    {
        requestStoragePermission(READ_EXTERNAL_STORAGE_REQUEST_CODE2);
    }
    else
    {
      // Local songs need the complete weights file; without it only a warning is shown and nothing
      // launches.
      if(!isWeightsDownloaded())
      {
        showWarning(getString(R.string.dat_file_downloading));
        return;
      }

      inputFilePath = fileURI + "";

      // fileURI is treated as a plain filesystem path, so a string that does not name an existing
      // file ends in the invalid-song warning.
      File file = new File(inputFilePath);
      boolean isFileValid = true;

      if (file.exists())
      {

        String filePath = inputFilePath;
        String[] songInfo = new String[3];
        songInfo[0] = "";
        songInfo[1] = "";

        String assetPath = null;
        try
        {
          // The path becomes a URI path and then a canonical path for the DATA = ? lookup. On
          // either exception assetPath stays null and the lookup is skipped.
          assetPath = new File(new URI(null, null, filePath, null).getPath()).getCanonicalPath();
        } catch (IOException e)
        {
          e.printStackTrace();
        } catch (URISyntaxException e)
        {
          e.printStackTrace();
        }

        if (assetPath != null)
        {
          String[] projection = {MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR};
          String selection = MediaStore.Audio.Media.DATA + " = ?";

          ContentResolver contentResolver = this.getContentResolver();
          Cursor mCursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{assetPath}, "");

          // Each matching row overwrites title, artist and duration, so the last row wins. With no
          // rows they stay "", "" and null.
          while (mCursor != null && mCursor.moveToNext())
          {
            songInfo[0] = mCursor.getString(mCursor.getColumnIndex(projection[3]));
            songInfo[1] = mCursor.getString(mCursor.getColumnIndex(projection[1]));
            songInfo[2] = mCursor.getString(mCursor.getColumnIndex(projection[6]));
          }
          if (mCursor != null)
            mCursor.close();
        }

        String m_sDuration = songInfo[2];
        long m_lDuration = 0;

        if (m_sDuration != null)
        {
          Log.d("log_tag", "Duration = " + m_sDuration);

          try
          {
            // Estimates the bytes needed from whole seconds. A duration of "180500" ms gives 180 s
            // and 196 * 1000 * 180 = 35,280,000. A duration under 1000 ms, or a non-numeric one,
            // leaves 0, which skips the space check.
            m_lDuration = 196 * 1000 * (Integer.parseInt(m_sDuration) / 1000);
          } catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(m_lDuration > 0)
        {
          long freePhoneSpace = 0;
          long freeSDSpace = 0;
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
          {
            File sdCard = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdCard.getPath());
            freeSDSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
          }
          else
          {
            // -1 marks external storage as not mounted; the check below turns that into a warning.
            freeSDSpace = -1;
          }

          File file1 = Environment.getDataDirectory();
          StatFs stat = new StatFs(file1.getPath());

          freePhoneSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

          Log.d("log_tag", m_lDuration + " - " + freeSDSpace + " - " + freePhoneSpace);

          if (freeSDSpace < 0)
          {
            showWarning(getString(R.string.external_storage_invalid));
            isFileValid = false;
          }
          else if (freePhoneSpace < 0)
          {
            showWarning(getString(R.string.internal_storage_invalid));
            isFileValid = false;
          }
          else if (freeSDSpace < m_lDuration * 5 || freePhoneSpace < m_lDuration * 7)
          {
            showWarning(getString(R.string.small_storage_size));
            isFileValid = false;
          }
        }

        if(!isFileValid)
          return;

        if(songInfo[0]==null)
          songInfo[0] =  "<unknown>";

        if(songInfo[1]==null)
          songInfo[1] =  "<unknown>";

        String songName;

        // Falls back to the file name without its last extension, so "track.mp3" becomes "track",
        // while ".mp3" stays whole because pos is 0. A real artist is appended below, giving for
        // example "track - Band".
        if(songInfo[0].equals("") || songInfo[0].equals("<unknown>"))
        {
          songName = file.getName();
          int pos = songName.lastIndexOf(".");
          if (pos > 0)
            songName = songName.substring(0,pos);
        }
        else
        {
          songName = songInfo[0];
        }

        if(!songInfo[1].equals("") && !songInfo[1].equals("<unknown>"))
        {
          songName += " - " + songInfo[1];
        }

        localSongName = songName;

        EventTracker.getInstance().logOpenSongLocal(songName);

        // Without camera permission the code 103 request is made. Its grant builds the song from
        // localSongName when no catalog song is selected.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
          requestCameraPermission();
        }
        else
        {
          // The local placeholder uses id "-1", an empty artist and zero duration, so the name
          // carries both title and artist.
          Song mSong = new Song("-1", "-1", localSongName, "", 0, "", "", -1, "", "", "", -1, -1,-1,0L,0,-1,1);
          Intent intent = new Intent(this, CameraActivity.class);

          String currentTabName = (songbook != null) && !songbook.isDuringSearch() ? FirestoreManager.getInstance().getCurrentCategoryTabName() : "";
          Log.d("log_tag_new","tab name is 2: "+currentTabName);

          intent.putExtra(getString(R.string.tab_name), currentTabName);

          intent.putExtra(getString(R.string.input_file), inputFilePath);
          intent.putExtra(getString(R.string.wav_amplitudes), amplitudes);

          //Send song details to see it later in Camera Acting
          intent.putExtra(getString(R.string.picked_song), mSong);
          intent.putExtra(getString(R.string.is_local_song), isLocalSong);

          // This launch is not for a result, so onActivityResult's cancel toast never applies to
          // local songs started here.
          startActivity(intent);
        }
      }
      else
      {
        showWarning(getString(R.string.invalid_song));
      }
    }
  }

  /**
   * Returns true only when the file exists and its length equals WEIGHTSIZE exactly, so a partial
   * or oversized file counts as not downloaded.
   */
  public final boolean isWeightsDownloaded()
  {
    File weightsFile = new File(weightsFilePath);

    boolean isFileExist = weightsFile.exists();

    if(isFileExist)
    {
      Log.d("log_tag","Weight Data Size = " + weightsFile.length());
      isFileExist = weightsFile.length() == WEIGHTSIZE;
    }
    return isFileExist;
  }

  /**
   * Shows a non-cancelable warning whose single OK button just closes it; a failure to show is
   * only logged.
   */
  public final void showWarning(String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setTitle("Warning");
    builder.setPositiveButton("OK", null);
    builder.setCancelable(false);
    try
    {
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Explains a permanently denied permission. OK opens this app's system details screen, where the
   * user can grant it by hand.
   */
  public final void showPermissionSettingsDialog(String message)
  {
    new AlertDialog.Builder(this).
        setMessage(message).
        setPositiveButton("Ok",new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface arg0, int arg1)
          {
            if (arg1 == DialogInterface.BUTTON_POSITIVE)
            {
              // Open the app's settings screen so the permission can be granted manually
              Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              Uri uri = Uri.fromParts("package", getPackageName(), null);
              intent.setData(uri);
              startActivity(intent);
            }
          }
        }).show();
  }

  /**
   * Switches the songbook loading view on or off. The flag is set at once and the views change on
   * the UI thread. Turning it on also posts a 10000 ms check: if the songbook still has not loaded
   * and the activity is not finishing, the message becomes the no-internet text and the spinner is
   * hidden.
   */
  public void setSongbookLoading(boolean isLoading)
  {
    Log.d("log_tag","Show Spinner Songbook Loading = " + isLoading);
    songbookLoading = isLoading;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        Log.d("log_tag","Show Spinner UI = " + songbookLoading);
        if(songbookLoading)
        {
          spinnerContainer.setVisibility(View.VISIBLE);
          TextView txtSongBookMessage = (TextView)findViewById(R.id.txt_song_book_message);
          txtSongBookMessage.setText(getString(R.string.loading_songbook));
        }
        else
        {
          // Turning the view off hides the whole loading layout, not only the spinner container
          // that the on branch shows.
          songbookLoadingLayout.setVisibility(View.GONE);
        }
      }
    });

    if(isLoading)
    {
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          if (!songbookLoaded && !isFinishing())
          {
            TextView txtSongBookMessage = (TextView) findViewById(R.id.txt_song_book_message);
            txtSongBookMessage.setText(getString(R.string.no_internet_connection));
            spinnerContainer.setVisibility(View.GONE);
          }
        }
      }, 10000);
    }
  }

  /**
   * Starts the carousel auto-advance: a CarouselTimerRunnable is posted to the UI thread every
   * 3000 ms, after a first wait of 3000 ms. onStart calls it only when spinnerTimer is null, and
   * onStop cancels and clears the timer.
   */
  public final void startLoadingTimer()
  {
    try
    {
      spinnerTimer = null;
      spinnerTimer = new Timer();
      TimerTask timerTask = new TimerTask()
      {
        @Override
        public void run()
        {
          // TimerTask runs on the timer's own thread, so carousel work is posted to the UI thread.
          MainActivity.this.runOnUiThread(new CarouselTimerRunnable(MainActivity.this));
        }
      };
      spinnerTimer.scheduleAtFixedRate(timerTask,3000 , 3000);
    }
    catch (Exception ignored) {}
  }

  /**
   * Handles a catalog song selection. A broadcast arriving within THROTTLE_TIME_MS of the last
   * accepted one, say 1500 ms later, is dropped. With no connection only a toast appears. An
   * unpurchased VIP song opens BillingActivity instead. Otherwise the song goes to CameraActivity
   * for a result, or waits in selectedSong for the camera grant.
   */
  public class SelectSongReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      long current = System.currentTimeMillis();
      if(current-lastSelectTime < THROTTLE_TIME_MS)
      {
        return;
      }
      // Only accepted broadcasts move the throttle window; dropped ones leave it unchanged.
      lastSelectTime = current;

      if(!NetworkUtil.hasConnection(MainActivity.this))
      {
        Toast.makeText(MainActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        return;
      }

      if(songbook!= null)
      {
        songbook.stopMediaPlayer();
        songbook.dismissSearchLayout();
      }

      // Stored in the static field before the camera check so the code 103 grant path can still
      // launch this song.
      selectedSong = intent.getParcelableExtra(getString(R.string.parcelable_song_details));
      int vip = selectedSong.vip;
      if(vip == 1)
      {
        boolean isVipPurchased = BillingManager.getInstance().isAlreadyBuy();
        if(!isVipPurchased)
        {
          onClickBilling(null);
          return;
        }
      }
      String bothNamesText = selectedSong.song+" - "+selectedSong.artist;
      // localSongName also takes the catalog song's "song - artist" text.
      localSongName = bothNamesText;

      Log.d("log_tag", "Select Song = " + selectedSong.song);


      if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED)
      {
        requestCameraPermission();
      }
      else
      {
        // Outside search, a duet category sets the current tab to the duet string and any other
        // category clears it. During search the tab name sent is empty.
        boolean bIsDuetCategory = intent.getBooleanExtra(getString(R.string.is_duet_category),false);
        Log.d("log_tag_new","bIsDuetCategory::: "+bIsDuetCategory);
        String sCatSongName = selectedSong.artist.toLowerCase() + " - " + selectedSong.song.toLowerCase();

        EventTracker.getInstance().logOpenSongDB(selectedSong.id, sCatSongName, bIsDuetCategory);

        isLocalSong = false;//set song from song catalog
        Intent intent_main = new Intent(MainActivity.this, CameraActivity.class);

        String currentTabName = "";
        if ((songbook!= null)&&!songbook.isDuringSearch())
        {
          if (bIsDuetCategory)
          {
            FirestoreManager.getInstance().setCurrentCategoryTabName(getString(R.string.duet));
          }
          else
          {
            FirestoreManager.getInstance().setCurrentCategoryTabName("");
          }
          currentTabName = FirestoreManager.getInstance().getCurrentCategoryTabName();
        }
        Log.d("log_tag_new","tab name is 1: "+currentTabName);

        intent_main.putExtra(getString(R.string.tab_name), currentTabName);

        intent_main.putExtra(getString(R.string.input_file), inputFilePath);
        intent_main.putExtra(getString(R.string.wav_amplitudes), amplitudes);

        //Send selected song details to see it later in Camera Acting
        intent_main.putExtra(getString(R.string.picked_song), selectedSong);
        intent_main.putExtra(getString(R.string.is_local_song), isLocalSong);
        // Its result returns under code 54, where a cancel shows the error toast unless a cover
        // was just saved.
        startActivityForResult(intent_main, ACTIVITY_REQUEST_CODE);
      }
    }
  }

  @Override
  public void onImportLocalSong()
  {
    // Uses the same gated picker flow as the local-songs tab.
    openLocalSongPicker();
  }

  @Override
  public void onPageChanged(int position)
  {
  }

  /**
   * Handles connectivity broadcasts: only Wi-Fi and mobile networks count as connected. While the
   * songbook has not loaded, each connected broadcast schedules the song database and overlays
   * downloads 2000 ms later on the main looper.
   */
  public class ConnectivityReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(final Context context, Intent intent)
    {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      boolean isConnected = false;

      int mNetworkType = 0;

      if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
      {
        mNetworkType = 1;
      }
      else if(activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
      {
        mNetworkType = 2;
      }

      // Type 1 (Wi-Fi) and type 2 (mobile) both count as connected; anything else, including no
      // active network, does not.
      switch (mNetworkType)
      {
        case 1:
          isConnected = true;
          break;
        case 2:
          isConnected = true;
          break;
        default:
          isConnected = false;
      }

      Log.e("Network","Sulod sa network reciever");

      if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && isConnected && !songbookLoaded)
      {
        // After a 2000 ms delay, a missing songdb zip or overlays file is downloaded. An existing
        // one is checked against the server date instead (DownloadFileUtils does both).
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            Log.e("Network","handleSongsJsonDownload");

            // Shows the loading message again and re-arms its 10-second fallback for this attempt.
            setSongbookLoading(true);

            File splitDir  = new File(getFilesDir().getAbsolutePath()+ File.separator +"Split");
            if(!splitDir.exists()){
              splitDir.mkdir();
            }
            String songDbZipFileName = getString(R.string.songdb_zip);
            String songDbZipPath = splitDir +File.separator + songDbZipFileName;
            downloadSongDb(songDbZipPath);

            File overlaysDir  = new File(getFilesDir().getAbsolutePath() + File.separator +"Split");
            if(!overlaysDir.exists())
            {
              overlaysDir.mkdir();
            }
            // Both files go into the private Split directory; the onCreate cleanup spares
            // overlays.json because its path contains "overlays".
            String overlaysFileName = "overlays.json";
            String overlaysFilePath = overlaysDir +File.separator + overlaysFileName;
            downloadOverlays(overlaysFilePath);
          }
        }, 2000);
      }
    }
  }

  /**
   * Downloads the zipped song database from the configured base URL. When the download completes,
   * the zip is unpacked into its own directory and bindViews runs on the UI thread. An unzip
   * failure is only logged and bindViews still runs. A new Songbook is built after each completed
   * download.
   */
  public final void downloadSongDb(String songsJsonPath)
  {
    String suffix = getString(R.string.aws_mixi_zip_songs_cloudfront);
    String songJsonUrl = suffix + getString(R.string.songdb_zip);
    new DownloadFileUtils(songJsonUrl, songsJsonPath, new DownloadFileUtils.OnDownloadListner()
    {
      @Override
      public void onProgress(long downloadedBytes, long totalBytes)
      {
      }

      @Override
      public void onDownloadComplete(String path)
      {
        // songdb.json is unzipped next to the zip; the Songbook reads it when the views are bound.
        try
        {
          new UnzipUtility().unzip(path, new File(path).getParent());
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        runOnUiThread(MainActivity.this::bindViews);
      }

      @Override
      public void onError()
      {
        // The songbook stays unloaded; setSongbookLoading shows the no-internet message.
        Log.d("log_tag", "songdb download failed");
      }
    }).execute();
  }

  /**
   * Downloads overlays.json to the given path and parses it with Gson into the static
   * overlaysData1 map. On a read or parse failure the map keeps its previous value.
   */
  public final void downloadOverlays(String overlaysFilePath)
  {
    String overlaysUrl = getString(R.string.aws_mixi_overlays_data_url);
    new DownloadFileUtils(overlaysUrl, overlaysFilePath, new DownloadFileUtils.OnDownloadListner()
    {
      @Override
      public void onProgress(long downloadedBytes, long totalBytes)
      {
      }

      @Override
      public void onDownloadComplete(String path)
      {
        try
        {
          overlaysData1 = new Gson().fromJson(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"),
              new TypeToken<HashMap<String, List<OverlayData>>>() {}.getType());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      @Override
      public void onError()
      {
        Log.d("log_tag", "overlays download failed");
      }
    }).execute();
  }

  @Override
  public void onCovers() {
    // Covers tab chosen in the bottom navigation.
    showCovers();
  }

  /**
   * Shows the songbook tab again and restores the indicator colours that showCovers changed.
   * Nothing changes unless all three layouts have been found.
   */
  @Override
  public void onDemoSongs()
  {
    if (songbookLayout != null && localMusicLayout != null && coversLayout != null)
    {
      songbookLayout.setVisibility(View.VISIBLE);
      localMusicLayout.setVisibility(View.GONE);
      coversLayout.setVisibility(View.GONE);
      shareFriendIcon.setBackgroundResource(R.drawable.ic_songbook_note_new);
      if (shareFriendButton != null)
      {
        shareFriendButton.setTextColor(getColor(R.color.white));
      }
      languagesIcon.setBackgroundResource(R.drawable.ic_my_projects_icon);
      if (languagesButton != null)
      {
        languagesButton.setTextColor(getColor(R.color.light_gray));
      }
    }
  }

  @Override
  public void onLocalSongs()
  {
    // Local-songs tab, sent through the same gated picker flow.
    openLocalSongPicker();
  }

  /**
   * Opens a dark popup on the language button with share and language items. Share sends the
   * share_url text through a chooser. Language opens a dialog of nine radios bound to languageList
   * by index, pre-checking the saved code, else the device language, else English.
   */
  @Override
  public void onLanguageMenu() {
    languageDialog = null;
    LinearLayout languageButtonLayout = (LinearLayout)bottomNavigation.findViewById(R.id.linear_layout_language_button);
    ContextThemeWrapper ctw1 = new ContextThemeWrapper(MainActivity.this, R.style.DarkPopupMenu);
    PopupMenu popup = new PopupMenu(ctw1, languageButtonLayout);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.language_share_menu, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
    {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem)
      {
        if (menuItem.getItemId() == R.id.menu_share)
        {
          String playStoreLink = MainActivity.this.getString(R.string.share_url);
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.putExtra(Intent.EXTRA_TEXT, playStoreLink);
          shareIntent.setType("text/plain");
          MainActivity.this.startActivity(Intent.createChooser(shareIntent, null));
        }
        else if(menuItem.getItemId() == R.id.menu_language)
        {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.PopupMenu);
          View inflatedIntve = getLayoutInflater().inflate(R.layout.languages_picker_layout, null);
          dialogBuilder.setView(inflatedIntve);
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
          String savedLanguage = prefs.getString(getString(R.string.default_language), "");

          englishRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_english);
          // Each radio's tag holds its language code; the saved preference is compared against it
          // to pre-check the matching radio.
          englishRadio.setTag(languageList.get(0).first);
          englishRadio.setText(languageList.get(0).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(englishRadio.getTag().toString())) {
              englishRadio.setChecked(true);
              selectedLanguageRadio = englishRadio;
            }
          }
          frenchRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_french);
          frenchRadio.setTag(languageList.get(1).first);
          frenchRadio.setText(languageList.get(1).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(frenchRadio.getTag().toString())) {
              frenchRadio.setChecked(true);
              selectedLanguageRadio = frenchRadio;
            }
          }
          germanRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_german);
          germanRadio.setTag(languageList.get(2).first);
          germanRadio.setText(languageList.get(2).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(germanRadio.getTag().toString())) {
              germanRadio.setChecked(true);
              selectedLanguageRadio = germanRadio;
            }
          }
          italianRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_italian);
          italianRadio.setTag(languageList.get(3).first);
          italianRadio.setText(languageList.get(3).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(italianRadio.getTag().toString())) {
              italianRadio.setChecked(true);
              selectedLanguageRadio = italianRadio;
            }
          }
          japaneseRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_japanese);
          japaneseRadio.setTag(languageList.get(4).first);
          japaneseRadio.setText(languageList.get(4).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(japaneseRadio.getTag().toString())) {
              japaneseRadio.setChecked(true);
              selectedLanguageRadio = japaneseRadio;
            }
          }
          spanishRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_spanish);
          spanishRadio.setTag(languageList.get(5).first);
          spanishRadio.setText(languageList.get(5).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(spanishRadio.getTag().toString())) {
              spanishRadio.setChecked(true);
              selectedLanguageRadio = spanishRadio;
            }
          }

          arabicRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_arabic);
          arabicRadio.setTag(languageList.get(6).first);
          arabicRadio.setText(languageList.get(6).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(arabicRadio.getTag().toString())) {
              arabicRadio.setChecked(true);
              selectedLanguageRadio = arabicRadio;
            }
          }

          russianRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_russian);
          russianRadio.setTag(languageList.get(7).first);
          russianRadio.setText(languageList.get(7).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(russianRadio.getTag().toString())) {
              russianRadio.setChecked(true);
              selectedLanguageRadio = russianRadio;
            }
          }

          portugueseRadio = (RadioButton) inflatedIntve.findViewById(R.id.check_box_portuguese);
          portugueseRadio.setTag(languageList.get(8).first);
          portugueseRadio.setText(languageList.get(8).second);
          if (!savedLanguage.isEmpty()) {
            if (savedLanguage.equals(portugueseRadio.getTag().toString())) {
              portugueseRadio.setChecked(true);
              selectedLanguageRadio = portugueseRadio;
            }

          }
          // With nothing saved, the device language is only pre-checked and selectedLanguageRadio
          // is left as it was. Any language not in the list falls back to English.
          if(savedLanguage.isEmpty()) {

            String language = Locale.getDefault().getLanguage();
            if (englishRadio.getTag().equals(language)) {
              englishRadio.setChecked(true);
            } else if (frenchRadio.getTag().equals(language)) {
              frenchRadio.setChecked(true);
            } else if (germanRadio.getTag().equals(language)) {
              germanRadio.setChecked(true);
            } else if (italianRadio.getTag().equals(language)) {
              italianRadio.setChecked(true);
            } else if (japaneseRadio.getTag().equals(language)) {
              japaneseRadio.setChecked(true);
            } else if (spanishRadio.getTag().equals(language)) {
              spanishRadio.setChecked(true);
            }
            else if (arabicRadio.getTag().equals(language)) {
              arabicRadio.setChecked(true);
            }
            else if (russianRadio.getTag().equals(language)) {
              russianRadio.setChecked(true);
            }
            else if (portugueseRadio.getTag().equals(language)) {
              portugueseRadio.setChecked(true);
            }
            else {
              englishRadio.setChecked(true);
            }
          }

          // Listeners are attached after the pre-checks above, so pre-checking neither calls
          // selectLanguage nor restarts the activity.
          englishRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,0,(RadioButton) buttonView));
          frenchRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,1,(RadioButton) buttonView));
          germanRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,2,(RadioButton) buttonView));
          italianRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,3,(RadioButton) buttonView));
          japaneseRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,4,(RadioButton) buttonView));
          spanishRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,5,(RadioButton) buttonView));
          arabicRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,6,(RadioButton) buttonView));
          russianRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,7,(RadioButton) buttonView));
          portugueseRadio.setOnCheckedChangeListener((buttonView, isChecked) -> selectLanguage(MainActivity.this,8,(RadioButton) buttonView));

          ExtendedTouchView imgCloseLanguagePicker = (ExtendedTouchView) inflatedIntve.findViewById(R.id.linear_layout_close_languages_picker);
          imgCloseLanguagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (languageDialog != null && ! isFinishing()) languageDialog.dismiss();
            }
          });

          // languageDialog was cleared at the start of onLanguageMenu and is set here, so the
          // close button, selectLanguage and onPause all act on the dialog being shown.
          languageDialog = dialogBuilder.create();
          if (! isFinishing())
          {
            languageDialog.show();
          }
        }
        return true;
      }
    });

    if (! isFinishing())
    {
      popup.show();
    }
  }

  /**
   * Handles a radio becoming checked. It unchecks the previous choice by hand, whose listener then
   * fires with isChecked false and returns at once. The position's code is saved with commit,
   * which writes before returning, and a new MainActivity starts and applies that locale in
   * onCreate. A position outside languageCodes saves nothing but still restarts.
   */
  public static void selectLanguage(MainActivity mainActivity, int position, RadioButton buttonView) {
    if (!buttonView.isChecked()) return;
    if (mainActivity.selectedLanguageRadio != null) mainActivity.selectedLanguageRadio.setChecked(false);
    mainActivity.selectedLanguageRadio = buttonView;
    if (position < mainActivity.languageCodes.size())
    {
      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString(mainActivity.getString(R.string.default_language), mainActivity.languageCodes.get(position));
      editor.commit();
    }

    if (mainActivity.languageDialog != null && ! mainActivity.isFinishing()) mainActivity.languageDialog.dismiss();
    mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
  }


  /**
   * Updates the VIP button when billing reports in: hidden once a purchase exists, shown
   * otherwise.
   */
  public class BillingStatusReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean isPaid = BillingManager.getInstance().isAlreadyBuy();
        vipButton.setVisibility(isPaid?View.GONE:View.VISIBLE);
    }
  }

  @Override
  public void onPause()
  {
    try
    {
      // Any open language dialog is closed on pause; errors are ignored.
      if(languageDialog != null && !isFinishing())
        languageDialog.dismiss();
    }
    catch (Exception ignored) {}

    super.onPause();
  }

  /**
   * Songbook callback for a finished load. Views missing from onCreate are looked up again. On the
   * first load the scroll layout appears and the carousel timer starts, and every call clears the
   * loading state before songbookLoaded is set.
   */
  @Override
  public void onSongbookLoaded()
  {
    if (scrollLayout == null)
    {
      scrollLayout = (ScrollableLayout) findViewById(R.id.lay_scroll);
    }
    if (songbookLoadingLayout == null)
    {
      songbookLoadingLayout = (ConstraintLayout) findViewById(R.id.layout_songbook_loading);
    }

    if(!songbookLoaded)
    {
      scrollLayout.setVisibility(View.VISIBLE);

      startLoadingTimer();
    }
    setSongbookLoading(false);

    songbookLoaded = true;
  }

  @Override
  public void openSongbookTab()
  {
    if (songbook != null)
    {
      songbook.setTab(1);
    }
  }

  @Override
  public void onCoverListClosed()
  {

  }

  /**
   * Payment
   */
  public void onClickBilling(View v)
  {
    // Opens BillingActivity; SelectSongReceiver also calls it with a null view for unpurchased VIP
    // songs.
    startActivity(new Intent(MainActivity.this,BillingActivity.class));
  }

  /**
   * Records whether the saved cover came from the editor (false when the extra is missing) and
   * switches to the covers tab.
   */
  public class CoverSavedReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      coverSavedFromEditor = intent.getBooleanExtra(getString(R.string.cover_saved_from_editor),false);
      showCovers();
    }
  }

  /**
   * Handles two results. A file-picker result marks the song as local and, when OK, imports the
   * URI. If read permission is missing, the URI is kept in pendingUri and storage is requested
   * under code 101, so handleSendIntent imports it after the grant. A cancelled CameraActivity
   * result shows an error toast unless a cover was just saved from the editor.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.d("log_tag","onActiveResult = " + requestCode + " - " + resultCode);
    if (requestCode == PICKFILE_RESULT_CODE)
    {
      // Set before the result code is checked, so even a cancelled pick leaves isLocalSong true.
      isLocalSong = true;
      if (resultCode == RESULT_OK && resultCode == RESULT_OK)
      {
        int manifestVersion = Build.VERSION.SDK_INT;
        if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED)
        {
          pendingUri = data.getData();
          requestStoragePermission(READ_EXTERNAL_STORAGE_REQUEST_CODE2);
          return;
        }
        else
        {
          try
          {
            Log.d("log_tag", "Open File");

            if(data.getData() != null)
            {
                songImporter.importSong(data.getData(), manifestVersion);
            }
            else
            {
              Log.d("log_tag","getData is NULL");
            }
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
        }
      }
    }
    else if(requestCode == ACTIVITY_REQUEST_CODE)
    {
      // The flag is cleared after every CameraActivity result, so it affects one result only.
      if (resultCode == RESULT_CANCELED && !coverSavedFromEditor)
      {
        Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
      }
      coverSavedFromEditor = false;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Process-wide stop event from the observer registered in onCreate; records when the whole app
   * left the foreground.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onAppBackgrounded()
  {
    Log.d("log_tag","onAppBackgrounded1");

    backgroundTime = System.currentTimeMillis();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onAppForegrounded()
  {
    Log.d("log_tag","onAppForegrounded1");
    // -1 marks the whole app as being in the foreground again.
    backgroundTime = -1;
  }

  @Override
  public void onBackPressed() {

    // The songbook's media player is stopped before the activity leaves.
    if (songbook != null)
    {
      songbook.stopMediaPlayer();
    }
    super.onBackPressed();
  }

  /**
   * Every launch made through startActivity, including the language restart, billing and settings
   * screens, first stops the songbook's media player.
   */
  @Override
  public void startActivity(Intent intent)
  {
    if (songbook != null)
    {
      songbook.stopMediaPlayer();
    }
    super.startActivity(intent);
  }

  @Override
  public void onDatDownloadCancelled()
  {
  }


  /**
   * Converts a MIDI file to WAV through the native telrevoRT engine, using fixed paths in a "mixi"
   * folder of external storage for the MIDI, output WAV, preset JSON and sound font. The toast
   * shows the integer the engine returns.
   */
  public void onConvert(View view)
  {
    String midiFilePath = Environment.getExternalStorageDirectory()+"/mixi/sync.mid";
    String wavFilePath = Environment.getExternalStorageDirectory()+"/mixi/_output.wav";
    String preset = Environment.getExternalStorageDirectory()+"/mixi/preset.json";
    String m_sSoundFontPath = Environment.getExternalStorageDirectory()+"/mixi/sf3";
    int temp = telrevoRT.getInstance().convertMidiToWavMultipleChannels(m_sSoundFontPath,wavFilePath, midiFilePath, preset, 100);
    Toast.makeText(getApplicationContext(), "Conversion finished, you can now play the WAV file = "+temp, Toast.LENGTH_LONG).show();
  }
}
