/*
 * Runs a song list in one of two modes: audio rows that stream a short preview clip, or video rows
 * for locally recorded covers that open in an external player and can be shared through an S3
 * upload. The constructor picks the mode and init prepares the RecyclerView passed in. The caller
 * then supplies the data with setSearchedSongsResults and installs the adapter with setAdapter.
 * Before any share or delete is tapped, setSpinner and setTextViewNoCovers must also have been
 * called. Playback state is shared across tabs through a PrevButton holder and the tab's counter,
 * so only one preview button shows pause at a time.
 */
package com.telrevo.karaoke.songbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SongbookSongDetailsActivity;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.storage.RecordedSong;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.NetworkUtil;
import com.telrevo.karaoke.utils.SingleMediaScanner;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as a controller around a separate RecyclerView rather than as the displayed list. Adapter
 * and layout manager go onto mRecyclerView, while this view's own visibility is switched when the
 * covers list becomes empty.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Never assigned in the code shown, so it holds the default 0, and a sort type of 0 selects
     * timestamp sorting in setSearchedSongsResults.
     */
    public static int SORT_BY_TIME;
    private static int THRESHOLD = 5;
    public RecyclerView mRecyclerView;
    /**
     * Rebuilt on every setupAndGetAdapter call. Deletion and play/pause notify this instance, so
     * they only reach the adapter that was installed most recently.
     */
    public RecyclerView.Adapter<Songbook.SongViewHolder> mAdapterSearch;
    /**
     * Holds the caller's list by reference. Sorting, deleting and binding all work on that same
     * object.
     */
    public List<Song> mListSearchedSongsResults;
    public int pastVisiblesItems, visibleItemCount, totalItemCount;
    private FirestorePagingAdapter<Song, Songbook.SongViewHolder> mAdapter;
    /**
     * Only the audio click path updates these two buttons. The previous one is reset to the play
     * icon when a different row's button is tapped.
     */
    private Button mPrevAudioClickedPlayButtonRef = null, mCurrAudioClickedPlayButtonRef = null;
    private Button mPrevVideoClickedPlayButtonRef = null, mCurrVideoClickedPlayButtonRef = null;
    /**
     * Holder shared by the lists of all tabs. Its prev field is the one button that shows pause
     * across tabs.
     */
    private PrevButton mPrevAudioClickedPlayForAllTabs, mPrevVideoClickedPlayForAllTabs;
    public MyMediaPlayer mRefMediaPlayer = null;
    public MyVideoPlayer mRefVideoPlayer = null;
    /**
     * Tab identifier passed with each row position to the media player, so position 3 in one tab
     * is not mistaken for position 3 in another.
     */
    public int counter = -1;
    private boolean loading = true;
    private RelativeLayout spinerViewRef;
    private TextView txtProgressRef;
    /**
     * Set by the constructor to RECYCLER_VIEW_AUDIO or RECYCLER_VIEW_VIDEO. Both binding and click
     * handling branch on it.
     */
    private int RECYCLER_VIEW_MODE = 0;
    private int RECYCLER_VIEW_AUDIO = 0;
    private int RECYCLER_VIEW_VIDEO = 1;

    private TextView mTextViewNoCoversRef = null;
    /**
     * Mirrors the spinner's visibility. showCoversSpinnerView uses it to skip requests that would
     * not change anything, so setSpinner must pass the spinner's real starting visibility.
     */
    public boolean m_bSpinnerViewRef = false;

    /**
     * Read only when view holders are created, so it must be set before rows are first inflated.
     */
    public String mStrButtonSingDuetText = "";

    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Audio mode: rows stream previews through mRefMediaPlayer. The video player fields stay null.
     */
    public MyRecyclerView(Context context, RecyclerView recyclerView, int counter, MyMediaPlayer refrenceToMediaPlayer, Button prevAudioClickedPlay, Button currAudioClickedPlay, PrevButton mPrevAudioClickedPlayForAllTabs) {
        super(context);
        this.mPrevAudioClickedPlayForAllTabs = mPrevAudioClickedPlayForAllTabs;
        this.mPrevAudioClickedPlayButtonRef = prevAudioClickedPlay;
        this.mCurrAudioClickedPlayButtonRef = currAudioClickedPlay;
        this.mRefMediaPlayer = refrenceToMediaPlayer;
        RECYCLER_VIEW_MODE = RECYCLER_VIEW_AUDIO;
        init(context, recyclerView, counter, prevAudioClickedPlay, currAudioClickedPlay, mPrevAudioClickedPlayForAllTabs);
    }

    /**
     * Video mode: rows open local files. mRefMediaPlayer stays null, which is why the binding code
     * touches it only in the audio branch.
     */
    public MyRecyclerView(Context context, RecyclerView recyclerView, int counter, MyVideoPlayer refrenceToVideoPlayer, Button prevVideoClickedPlay, Button currVideoClickedPlay, PrevButton mPrevVideoClickedPlayForAllTabs) {
        super(context);
        RECYCLER_VIEW_MODE = RECYCLER_VIEW_VIDEO;
        this.mPrevVideoClickedPlayForAllTabs = mPrevVideoClickedPlayForAllTabs;
        this.mPrevVideoClickedPlayButtonRef = prevVideoClickedPlay;
        this.mCurrVideoClickedPlayButtonRef = currVideoClickedPlay;
        this.mRefVideoPlayer = refrenceToVideoPlayer;
        init(context, recyclerView, counter, prevVideoClickedPlay, currVideoClickedPlay, mPrevVideoClickedPlayForAllTabs);
    }

    /**
     * Logs a share event and offers the download link through the system chooser. The link is a
     * fixed web prefix followed by key, which callers pass already URL-encoded.
     */
    private void shareAWSDownloadLink(String key) {

        EventTracker.getInstance().logEvent("share", true, "covers");

        // Because key is URL-encoded, the slashes of an upload path such as year/month/day/name
        // arrive as %2F inside the single f parameter.
        String finalURL = "https://videos.example/web/?f=" + key;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, finalURL);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, null);

        getContext().startActivity(chooser);
        // Covers the cached-link path, where no upload callback hides the spinner. After a
        // completed upload the spinner is already hidden, so this call returns early.
        this.showCoversSpinnerView(false);
    }

    /**
     * Removes a recorded cover from disk, from the stored RecordedSong list and from the visible
     * list. Afterwards it shows the empty-state text if no rows remain. Any exception is
     * swallowed, including a null mTextViewNoCoversRef, and then the visibility update is skipped.
     */
    private void deleteFileFromStorage(String filePath, int songIndex) {
        try {
            File fdelete = new File(filePath);
            // A file that is already gone is still purged from the stored list and the adapter. If
            // delete() returns false, the row and the record both stay.
            if (fdelete.exists()) {
                if (fdelete.delete()) {
                    // Tells the media store the file changed, so gallery apps stop listing the
                    // deleted video.
                    new SingleMediaScanner(getContext(), fdelete);
                    //Update SongList
                    RecordedSong songs = new RecordedSong();
                    ArrayList<RecordedSong> songList = songs.loadAll(getContext());
                    songs.remove(getContext(), songList, filePath);
                    mListSearchedSongsResults.remove(songIndex);
                    // Removes only the one row, keeping the scroll position. songIndex must still
                    // match the adapter position, which is why callers take it from
                    // getAdapterPosition at click time.
                    mAdapterSearch.notifyItemRemoved(songIndex);
                }
            } else {
                //Update SongList
                RecordedSong songs = new RecordedSong();
                ArrayList<RecordedSong> songList = songs.loadAll(getContext());
                songs.remove(getContext(), songList, filePath);
                mListSearchedSongsResults.remove(songIndex);
                mAdapterSearch.notifyItemRemoved(songIndex);
            }
            // When the last cover is deleted, this view is hidden and the "no covers" text is
            // shown in its place.
            if (mListSearchedSongsResults.isEmpty()) {
                mTextViewNoCoversRef.setVisibility(View.VISIBLE);
                this.setVisibility(View.GONE);
            } else {
                mTextViewNoCoversRef.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Keeps the first length hex digits of a random UUID with its dashes removed. For example, 10
     * keeps 10 of the 32 digits, and a length above 32 makes substring throw.
     */
    private String generateRandomString(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, length);
    }

    /**
     * Shares a local cover by uploading it once and then reusing the uploaded key. The caller has
     * already shown the spinner. Every exit either hides it here or leaves that to the transfer
     * listener.
     */
    private void shareVideoOnAWS(final Song song) {
        if (song == null) {
            return;
        }
        String file_name = song.preview;
        // Returns quietly when the recording file is missing. Hiding the spinner here undoes what
        // the share click showed.
        if (!new File(file_name).exists()) {
            showCoversSpinnerView(false);
            return;
        }
        // The cache key is built from the local file path, so each recording maps to at most one
        // stored upload path.
        final String asw_path_key = "asw_path_" + song.preview;
        String asw_path = null;

        try {
            // Read failures fall back to an empty string, which forces a fresh upload.
            asw_path = DataUtils.getPreference(asw_path_key, "");
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);
            asw_path = "";
        }
        // Get Cache From Sharedpref
        if (!asw_path.equals("")) {
            // A cached upload path skips the upload entirely and shares the existing link straight
            // away.
            try {
                shareAWSDownloadLink(URLEncoder.encode(asw_path, "UTF-8"));
            } catch (Exception e) {
                Log.d("log_tag", "share aws failed");
                showCoversSpinnerView(false);
            }
            return;
        }
        generateRandomString(10);
        // Transfers use the credentials and bucket settings from the bundled raw configuration
        // resource.
        final AWSFileProvider mAWSManager = new AWSFileProvider(getContext(), null, R.raw.awsconfiguration_mixivids);

        // Locale.US keeps the year/month/day folder in ASCII digits whatever the device language.
        // The object is stored under that folder plus awsFileName, and the upload appends .mp4.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String dir = df.format(new Date());
        final String upload_path = dir + "/" + song.awsFileName;
        Log.d("app_log", "AWS_Path = " + upload_path);

        ((MainActivity) getContext()).setSpinnerVisible(true);

        // AWSFileProvider hands every callback of the upload to this listener, so it is set before
        // the upload starts.
        mAWSManager.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // A cancelled transfer hides the spinner but shares nothing. An error goes through
                // onError instead.
                if (state == TransferState.COMPLETED || state == TransferState.CANCELED) {
                    showCoversSpinnerView(false);
                }

                if (state == TransferState.COMPLETED) {
                    final String final_asw_path_key = asw_path_key;
                    final String final_upload_path = upload_path;
                    try {
                        // The path is stored without the .mp4 suffix, and this same value is what
                        // gets URL-encoded and shared. A save failure is only logged, and the link
                        // is shared anyway.
                        DataUtils.savePreference(final_asw_path_key, final_upload_path);
                    } catch (Exception e) {
                        Log.e("AndroidCommon", "保存偏好设置时出错！", e);
                    }

                    try {
                        String newPathForShare = URLEncoder.encode(upload_path, "UTF-8");
                        shareAWSDownloadLink(newPathForShare);

                    } catch (Exception e) {
                        Log.d("log_tag", "share aws failed");
                    }

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Computes the percentage in double before truncating, so 512 of 2048 bytes gives
                // 25 and shows "25%". A zero total makes NaN or infinity, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                int progress = (int) (bytesCurrent * 100.0 / bytesTotal);
                Log.d("app_log", "Uplaod Progress = " + progress + " %");
                showProgressOnSpinner(progress + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                showCoversSpinnerView(false);
            }
        });
        // The spinner stays up until the listener sees COMPLETED, CANCELED or an error.
        mAWSManager.uploadFile(upload_path + ".mp4", new File(song.preview));
    }

    private void openVideoInDialog(String path) {
        try {
            Log.d("app_log", "opening video....");

            File file2 = new File(path);

            Intent intent2 = new Intent(Intent.ACTION_VIEW);

            // The authority is derived from the running package name plus ".fileprovider" and must
            // match a FileProvider declared in the manifest.
            Uri uri2 = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileprovider", file2);

            intent2.setDataAndType(uri2, "video/*");
            // Without the read grant, the receiving app could not open the content URI.
            intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(intent2);

            // Logged only after startActivity returns without throwing.
            EventTracker.getInstance().logEvent("play", true, "covers");

        } catch (Exception e) {
            Log.d("app_log", "exception: " + e);
        }
    }

    /**
     * Installs a freshly built adapter on the wrapped RecyclerView. The layout resource id is used
     * to inflate every row.
     */
    public void setAdapter(final int song_list_item_view_voice_multiple) {
        mRecyclerView.setAdapter(setupAndGetAdapter(song_list_item_view_voice_multiple));
    }

    public void setButtonSingDuetText(String mButtonSingDuetText) {
        mStrButtonSingDuetText = mButtonSingDuetText;
    }

    /**
     * Sorts the caller's list in place before storing it. A null list is stored as-is when no sort
     * is requested, and the adapter then reports zero items.
     */
    public void setSearchedSongsResults(List<Song> mListSongs, int nSortType) {
        this.mListSearchedSongsResults = mListSongs;
        if (nSortType == SORT_BY_TIME) {
            Collections.sort(mListSongs, Song.TimeStampComparator);
        }
    }

    /**
     * Only the counter and the wrapped RecyclerView are kept. The button parameters are stored by
     * the constructors instead.
     */
    private void init(Context context, RecyclerView recyclerView, int counter, Button prevClickedButton, Button currClickedButton, PrevButton prevClickedButtonForAllTabs) {
        this.counter = counter;
        this.mRecyclerView = recyclerView;
        // Tells the RecyclerView that item changes never alter its own size, which avoids a
        // relayout on each notify.
        mRecyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays rows out as a single vertical column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds an anonymous adapter over mListSearchedSongsResults and keeps it in mAdapterSearch,
     * so later deletes and icon refreshes can notify it.
     */
    public RecyclerView.Adapter<Songbook.SongViewHolder> setupAndGetAdapter(final int song_list_item_view_voice_multiple) {

        mAdapterSearch = new RecyclerView.Adapter<Songbook.SongViewHolder>() {

            @Override
            public int getItemCount() {
                if (mListSearchedSongsResults != null) {
                    return mListSearchedSongsResults.size();
                }
                return 0;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            // Giving each position its own view type means a holder is only reused for the same
            // position. onCreateViewHolder ignores the type and inflates the same layout each
            // time.
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            // Binds one song and installs every click handler. Handlers call getAdapterPosition
            // when clicked, so playback follows row moves, while select, details and delete act on
            // the song captured here.
            @Override
            public void onBindViewHolder(final Songbook.SongViewHolder viewHolder, final int position) {
                final Song song = mListSearchedSongsResults.get(position);

                Uri thumbnailUri = null;
                // thumbnailUri stays null when song.id does not parse as a long.
                try {
                    thumbnailUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            Long.parseLong(String.valueOf(song.id)));
                } catch (Exception e) {
                }


                // Video rows take their thumbnail from the local recording. Audio rows load cover
                // art from the CDN instead.
                if (RECYCLER_VIEW_MODE == RECYCLER_VIEW_VIDEO) {

                    Bitmap thCus = null;

                    // Decodes a frame of the local file on the binding thread. If no frame can be
                    // read, the bitmap is null and Glide shows the placeholder.
                    thCus = ThumbnailUtils.createVideoThumbnail(song.preview, MediaStore.Images.Thumbnails.MINI_KIND);

                    Glide.with(getContext()).load(thCus).apply(new RequestOptions().placeholder(R.drawable.img_placeholder_transparent).centerCrop()).listener(new RequestListener<Drawable>() {
                        // Both outcomes reveal the play button, so it appears whether or not a
                        // thumbnail was produced. Returning false lets Glide still set the image
                        // or placeholder.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (viewHolder.buttonPlayPreview != null) {
                                viewHolder.buttonPlayPreview.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (viewHolder.buttonPlayPreview != null) {
                                viewHolder.buttonPlayPreview.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    }).into(viewHolder.thumbnail);


                } else {

                    viewHolder.thumbnail.setVisibility(View.VISIBLE);

                    // The art URL is the CDN base string resource, then the song's folder name,
                    // then art-small.jpg, joined by the file separator.
                    String Url = getContext().getString(R.string.aws_mixi_songs_cloudfront) + File.separator + song.foldername + File.separator + "art-small.jpg";
                    Log.d("Song_List", "Position1 = " + position + ", URL = " + Url);
                    ImageView ownerImageView = viewHolder.thumbnail;
                    if (ownerImageView != null) {
                        // DiskCacheStrategy.DATA caches the downloaded bytes, so rebinding the row
                        // reuses them without another download.
                        Glide.with(ownerImageView.getContext()).load(Url).apply(new RequestOptions().placeholder(R.drawable.img_placeholder_transparent).centerCrop()).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (viewHolder.buttonPlayPreview != null) {
                                    viewHolder.buttonPlayPreview.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (viewHolder.buttonPlayPreview != null) {
                                    viewHolder.buttonPlayPreview.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        }).into(viewHolder.thumbnail);
                        // The thumbnail's tag carries the preview clip URL. handlePlayPause later
                        // reads it as the media player's data source, so the tag must be set
                        // before any tap.
                        viewHolder.thumbnail.setTag(getContext().getString(R.string.aws_mixi_songs_cloudfront) + File.separator + song.foldername + File.separator + "30sec.ogg");
                        if (thumbnailUri != null) {
                            viewHolder.thumbnail.setTag(getContext().getString(R.string.aws_mixi_songs_cloudfront) + File.separator + song.foldername + File.separator + "30sec.ogg");
                        }


                        if (viewHolder.thumbnail != null)
                            viewHolder.thumbnail.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handlePlayPause(viewHolder, viewHolder.getAdapterPosition());
                                }
                            });

                        // Restores the pause icon on a row that is scrolled back into view while
                        // its preview is still the player's current one.
                        if (mRefMediaPlayer.isLastPlayingOrPausingPosition(position, counter)) {
                            viewHolder.buttonPlayPreview.setBackgroundResource(R.drawable.ic_pause_new);
                        } else {
                            viewHolder.buttonPlayPreview.setBackgroundResource(R.drawable.ic_play_icon);
                        }
                    }

                }
                // Shows the zero-based position, so the first row reads 0.
                viewHolder.number.setText(String.valueOf(position));


                if (viewHolder.imageViewStarQuality != null) {
                    // A quality of 100 or more shows the star.
                    if (song.quality >= 100) {
                        viewHolder.imageViewStarQuality.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imageViewStarQuality.setVisibility(View.GONE);
                    }
                }

                // The play button, title and artist all toggle playback for the row's current
                // position.
                if (viewHolder.buttonPlayPreview != null) {
                    viewHolder.buttonPlayPreview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handlePlayPause(viewHolder, viewHolder.getAdapterPosition());
                        }
                    });
                }
                viewHolder.displayTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlayPause(viewHolder, viewHolder.getAdapterPosition());
                    }
                });
                viewHolder.artist.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlayPause(viewHolder, viewHolder.getAdapterPosition());
                    }
                });

                viewHolder.displayTitle.setText(song.song);
                viewHolder.artist.setText(song.artist);


                // Under right-to-left locales, the elapsed-time text is re-parsed and re-formatted
                // as mm:ss with English digits. If parsing fails, the formatElapsedTime text is
                // shown unchanged.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    String durationTime = DateUtils.formatElapsedTime(song.duration);
                    try {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                        durationTime = outputFormat.format(inputFormat.parse(durationTime));
                    } catch (Exception e) {
                    }
                    viewHolder.duration.setText(durationTime);
                } else {
                    viewHolder.duration.setText(DateUtils.formatElapsedTime(song.duration));
                }

                // The more button opens the details screen for the song bound here.
                if (viewHolder.linearLayoutButtonMore != null) {
                    viewHolder.linearLayoutButtonMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSongDetails(song);
                        }
                    });
                }

                // A row counts as a duet category only when a category tab name is set and no
                // search is running.
                final boolean bIsDuetCategory = !FirestoreManager.getInstance().getCurrentCategoryTabName().isEmpty() && (!Songbook.mIsDuringSearch);
                Log.d("log_tag_new", "bIsDuetCategory: " + (!FirestoreManager.getInstance().getCurrentCategoryTabName().isEmpty() && (!Songbook.mIsDuringSearch)));
                Log.d("log_tag_new", "bIsDuetCategory 1.1: " + (!FirestoreManager.getInstance().getCurrentCategoryTabName().isEmpty()));
                Log.d("log_tag_new", "bIsDuetCategory 1.2: " + (!Songbook.mIsDuringSearch));

                // In duet categories the select button shows the tab name instead of its inflated
                // text.
                if (viewHolder.buttonSelect != null) {
                    if (bIsDuetCategory) {
                        viewHolder.buttonSelect.setText(FirestoreManager.getInstance().getCurrentCategoryTabName());
                    }
                    viewHolder.buttonSelect.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("log_tag_new", "button select clicked with value : " + bIsDuetCategory);
                            viewHolder.buttonSelect.select(song, bIsDuetCategory);
                        }
                    });
                }

                // Tapping anywhere on the row acts like the select button, so layouts that have a
                // row container need buttonSelect as well.
                if (viewHolder.constraintLayoutRow != null) {
                    viewHolder.constraintLayoutRow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("log_tag_new", "line select clicked with value : " + bIsDuetCategory);
                            viewHolder.buttonSelect.select(song, bIsDuetCategory);
                        }
                    });
                }

                // The position is read when the button is clicked, so the confirmation deletes the
                // row that is there at that moment.
                if (viewHolder.buttonDelete != null) {
                    viewHolder.buttonDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialogOfDeletionConfirmation(song.preview, viewHolder.getAdapterPosition());
                        }
                    });
                }
                // Share is offered only when the layout has the button and the song has a local
                // preview path.
                if (viewHolder.buttonShare != null) {
                    viewHolder.buttonShare.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Context context = viewHolder.buttonShare.getContext();

                            // Offline taps show a toast and return before the spinner appears;
                            // with a null context the check is skipped.
                            if (context != null && !NetworkUtil.hasConnection(context)) {
                                Toast.makeText(context, context.getString(R.string.no_internet_connection),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Shows the spinner at 0% before shareVideoOnAWS runs, which either
                            // hides it or updates it from the upload callbacks.
                            if (song.preview != null) {
                                showCoversSpinnerView(true);
                                showProgressOnSpinner("0%");
                                shareVideoOnAWS(song);
                            }
                        }
                    });
                }
                // VIP songs show the badge until a purchase is recorded. INVISIBLE rather than
                // GONE keeps the row layout stable.
                if (song.vip == 1 && !BillingManager.getInstance().isAlreadyBuy()) {
                    if (viewHolder.vip_icon != null) {
                        viewHolder.vip_icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (viewHolder.vip_icon != null) {
                        viewHolder.vip_icon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public Songbook.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates through the Activity's layout inflater, so the context must be an
                // Activity.
                View itemView = ((Activity) getContext()).getLayoutInflater().inflate(song_list_item_view_voice_multiple, parent, false);
                return new Songbook.SongViewHolder(itemView, mStrButtonSingDuetText);
            }

            @Override
            public void onViewDetachedFromWindow(final Songbook.SongViewHolder viewHolder) {
                super.onViewDetachedFromWindow(viewHolder);
                Log.d("Song_List", "onViewDetachedFromWindow: Position1 = " + viewHolder.getAdapterPosition());
            }

            @Override
            public void onViewRecycled(final Songbook.SongViewHolder viewHolder) {
                super.onViewRecycled(viewHolder);
                // Cancels any pending Glide load, so a late image does not land in a holder
                // rebound to another song.
                Glide.with(getContext()).clear(viewHolder.thumbnail);
            }
        };

        return mAdapterSearch;
    }

    /**
     * Audio mode toggles streaming of the row's preview and keeps a single pause icon across all
     * lists. Video mode opens the row's local recording externally.
     */
    public void handlePlayPause(final Songbook.SongViewHolder viewHolder, final int position) {
        if (RECYCLER_VIEW_MODE == RECYCLER_VIEW_AUDIO) {
            // Shifts the last tapped button into prev before recording the new one, so the two can
            // be compared.
            mPrevAudioClickedPlayButtonRef = mCurrAudioClickedPlayButtonRef;
            mCurrAudioClickedPlayButtonRef = viewHolder.buttonPlayPreview;

            // When a different row's button was tapped, the old one is set back to play, and a
            // full rebind lets every row recompute its icon from the player state.
            if (mCurrAudioClickedPlayButtonRef != null && mCurrAudioClickedPlayButtonRef != mPrevAudioClickedPlayButtonRef && mPrevAudioClickedPlayButtonRef != null) {
                mPrevAudioClickedPlayButtonRef.setBackgroundResource(R.drawable.ic_play_icon);
                mAdapterSearch.notifyDataSetChanged();
            }


            // Tapping the row that is already the player's current one pauses it instead of
            // restarting.
            if (mRefMediaPlayer.isLastPlayingOrPausingPosition(position, counter)) {
                mRefMediaPlayer.pause();
                viewHolder.buttonPlayPreview.setBackgroundResource(R.drawable.ic_play_icon);
            } else {
                try {
                    // reset is required before setDataSource so the player can load a new clip.
                    // prepare blocks until the stream is ready to start.
                    mRefMediaPlayer.reset();
                    mRefMediaPlayer.setDataSource(viewHolder.thumbnail.getTag().toString());
                    mRefMediaPlayer.prepare();
                    // Passes both the position and the counter, so isLastPlayingOrPausingPosition
                    // can later match this exact row and tab.
                    mRefMediaPlayer.start(position, counter);
                    // When the clip ends, the player's current position is cleared and the row
                    // goes back to the play icon, so the next tap starts playback again.
                    mRefMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mRefMediaPlayer.mCurrentPlayingPosition = -1;
                            viewHolder.buttonPlayPreview.setBackgroundResource(R.drawable.ic_play_icon);
                        }
                    });

                    // Resets whichever button was showing pause in any tab, then makes this row's
                    // button the shared one.
                    if (mPrevAudioClickedPlayForAllTabs.prev != null) {
                        mPrevAudioClickedPlayForAllTabs.prev.setBackgroundResource(R.drawable.ic_play_icon);
                    }
                    mPrevAudioClickedPlayForAllTabs.prev = viewHolder.buttonPlayPreview;
                    mPrevAudioClickedPlayForAllTabs.prev.setBackgroundResource(R.drawable.ic_pause_new);

                } catch (Exception e) {
                    Log.e("app_log", "preview playback failed", e);
                    // If playback setup fails, both the shared button and this row show play, so
                    // no icon suggests a clip that is not running.
                    if (mPrevAudioClickedPlayForAllTabs.prev != null) {
                        mPrevAudioClickedPlayForAllTabs.prev.setBackgroundResource(R.drawable.ic_play_icon);
                    }
                    viewHolder.buttonPlayPreview.setBackgroundResource(R.drawable.ic_play_icon);
                }
            }
        } else {
            // Errors such as a stale position of -1 are ignored, so nothing opens.
            try {
                Song song = mListSearchedSongsResults.get(position);

                viewHolder.thumbnailVideo.setVideoPath(song.preview);

                openVideoInDialog(song.preview);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Must be called before any share, because the spinner helpers dereference these views.
     * bSpinerVisible seeds m_bSpinnerViewRef.
     */
    public void setSpinner(RelativeLayout spinerView, TextView progress, boolean bSpinerVisible) {
        spinerViewRef = spinerView;
        txtProgressRef = progress;
        m_bSpinnerViewRef = bSpinerVisible;
    }

    public void setTextViewNoCovers(TextView textView) {
        mTextViewNoCoversRef = textView;
    }

    /**
     * Stores the requested state at once and then posts the visibility change to the UI thread, so
     * upload callbacks can call it from any thread.
     */
    public void showCoversSpinnerView(boolean bShow) {
        // Repeated hide or show requests return here without posting anything.
        if (m_bSpinnerViewRef == bShow) {
            return;
        }

        Log.d("log_tag", "Show Spinner = " + bShow);

        m_bSpinnerViewRef = bShow;

        ((Activity) spinerViewRef.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("log_tag", "Show Spinner UI = " + m_bSpinnerViewRef);
                // Reads the flag when the posted task runs, so after a quick show then hide, the
                // final state is the one that sticks.
                int nType = m_bSpinnerViewRef ? View.VISIBLE : View.GONE;
                spinerViewRef.setVisibility(nType);
            }
        });

    }

    /**
     * Asks for confirmation before deleting a recording. Only the delete button acts, and cancel
     * or back just closes the dialog.
     */
    public void showDialogOfDeletionConfirmation(final String path, final int songIndex) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getString(R.string.deletion_confirmation));
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    deleteFileFromStorage(path, songIndex);
                }
            });

            try {
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
            }

            // Any failure building or showing the dialog is printed and nothing is deleted.
            android.app.AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Not posted to the UI thread, unlike the spinner visibility change.
     */
    public void showProgressOnSpinner(String p) {
        txtProgressRef.setText(p);
    }

    /**
     * Sends a local audio file through the chooser. If no activity is found, the error is
     * swallowed.
     */
    public void shareAudio(String path) {
        // This fixed authority must match the FileProvider declared in the manifest.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.telrevo.karaoke.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/mp3");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            getContext().startActivity(Intent.createChooser(intent, "Share Audio"));
        } catch (Exception e) {
        }
    }

    /**
     * Passes the song under a key read from a string resource, so the details screen must read the
     * same key.
     */
    public void showSongDetails(Song song) {
        Intent intent = new Intent(getContext(), SongbookSongDetailsActivity.class);
        intent.putExtra(getContext().getString(R.string.parcelable_song_details), song);
        getContext().startActivity(intent);
    }

    /**
     * Works like shareAudio but with the video/mp4 type, and any failure to start the chooser is
     * swallowed as well.
     */
    public void shareVideo(String path) {
        Uri uri = FileProvider.getUriForFile(getContext(), "com.telrevo.karaoke.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            getContext().startActivity(Intent.createChooser(intent, "Share Video"));
        } catch (Exception e) {
        }
    }
}
