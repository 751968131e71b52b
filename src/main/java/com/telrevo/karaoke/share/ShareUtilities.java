/*
 * Builds the list of share targets and shares a rendered video. generateData checks which apps are
 * installed and adds a component carrying that app's package for each one, then always appends
 * three more entries. A tap on any entry reaches onShareComponentClicked, which passes the
 * config's MP4 path to shareVideoTo. shareVideoTo wraps the file in a FileProvider content URI and
 * opens a chooser for an ACTION_SEND intent, restricted to the component's package when it has
 * one. The remaining helpers open the share screen as an activity or a dialog fragment and build
 * the file paths of the final videos.
 */
package com.telrevo.karaoke.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.log.Logs;

import java.io.File;
import java.util.ArrayList;

public class ShareUtilities {
    /**
     * Must match the authority of a FileProvider declared in the app's manifest, because
     * getUriForFile looks the provider up by this string.
     */
    public static final String AUTHORITY = "com.telrevo.karaoke.provider";
    public static final String SHARE_TYPE_VIDEO = "video/mp4";

    public static final int DELAY = 1000;

    private static final String TAG = "share_log";

    /**
     * The list follows the order of the checks below, so installed apps come first and the three
     * unconditional entries always close the list. With no app installed, the list still holds
     * those three. Each entry uses shareType 1, the only value onShareComponentClicked acts on.
     */
    public static ArrayList<ShareComponent> generateData(Context context) {
        ArrayList<ShareComponent> shareComponents = new ArrayList<>();

        ShareComponent component = null;

        // Each app is included only when Utilities.isAppInstalled finds its package on the device.
        boolean isTiktokInstalled = Utilities.isAppInstalled(context, "com.zhiliaoapp.musically");

        if (isTiktokInstalled) {
            component = new ShareComponent().setType(1)
                    .setShareType(1)
                    .setName(context.getString(R.string.tiktok))
                    .setPackageName("com.zhiliaoapp.musically")
                    .setImageResource(R.drawable.ic_tiktok_colors);
            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.instagram.android")) {
            component = new ShareComponent().setType(2)
                    .setShareType(1)
                    .setName(context.getString(R.string.instagram))
                    .setPackageName("com.instagram.android")
                    .setImageResource(R.drawable.ic_instagram_colors);

            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.facebook.katana")) {
            component = new ShareComponent().setType(3)
                    .setShareType(1)
                    .setName(context.getString(R.string.facebook))
                    .setPackageName("com.facebook.katana")
                    .setImageResource(R.drawable.ic_facebook_colors);
            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.twitter.android")) {
            component = new ShareComponent().setType(4)
                    .setShareType(1)
                    .setName(context.getString(R.string.twitter))
                    .setPackageName("com.twitter.android")
                    .setImageResource(R.drawable.ic_twitter);

            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.whatsapp")) {
            component = new ShareComponent().setType(5)
                    .setShareType(1)
                    .setName(context.getString(R.string.whatsapp))
                    .setPackageName("com.whatsapp")
                    .setImageResource(R.drawable.ic_whatsapp);
            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.snapchat.android")) {
            component = new ShareComponent().setType(6)
                    .setShareType(1)
                    .setName(context.getString(R.string.snapchat))
                    .setPackageName("com.snapchat.android")
                    .setImageResource(R.drawable.ic_snapchat);

            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.google.android.youtube")) {
            component = new ShareComponent().setType(7)
                    .setShareType(1)
                    .setName(context.getString(R.string.youtube))
                    .setPackageName("com.google.android.youtube")
                    .setImageResource(R.drawable.ic_youtube);
            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.viber.voip")) {
            component = new ShareComponent().setType(8)
                    .setShareType(1)
                    .setName(context.getString(R.string.viber))
                    .setPackageName("com.viber.voip")
                    .setImageResource(R.drawable.ic_viber);

            shareComponents.add(component);
        }

        if (Utilities.isAppInstalled(context, "com.facebook.orca")) {
            component = new ShareComponent().setType(10)
                    .setShareType(1)
                    .setName(context.getString(R.string.messenger))
                    .setPackageName("com.facebook.orca")
                    .setImageResource(R.drawable.ic_messenger);

            shareComponents.add(component);
        }

        // Added without an install check, but its package name still restricts the share intent.
        // If that package is absent, the intent does not resolve and shareVideoTo starts nothing.
        component = new ShareComponent().setType(11)
                .setShareType(1)
                .setName(context.getString(R.string.email))
                .setPackageName("com.google.android.gm")
                .setImageResource(R.drawable.ic_share_email);

        shareComponents.add(component);

        // No package name is set here or for the next entry, so shareVideoTo leaves the intent
        // unrestricted and the chooser lists every app that accepts a video.
        component = new ShareComponent().setType(12)
                .setShareType(1)
                .setName(context.getString(R.string.save))
                .setImageResource(R.drawable.ic_share_save);

        shareComponents.add(component);


        component = new ShareComponent().setType(13)
                .setShareType(1)
                .setName(context.getString(R.string.more_share))
                .setImageResource(R.drawable.ic_share_more);

        shareComponents.add(component);


        return shareComponents;
    }

    /**
     * Maps a ShareConfig style to one of two values. STYLE_FULL_SCREEN gives 9, and every other
     * style, including STYLE_BOTTOM_SHEET, gives 10.
     */
    public static int getColorWindowByStyle(int style) {
        if (style == ShareConfig.STYLE_FULL_SCREEN) {
            return 9;
        }
        return 10;
    }

    /**
     * Starting the activity is posted to the UI thread, so callers on a worker thread can use
     * this. The config travels as a Parcelable extra under "extraShareConfig", which the receiving
     * screen must read with the same key.
     */
    public static void openShareActivity(final Activity activity, final ShareConfig shareConfig) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("extraShareConfig", shareConfig);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }

    }

    /**
     * The config is set before show, so the fragment has it when it is created. Any exception from
     * show is logged, and no dialog appears.
     */
    public static void openShareFragment(final AppCompatActivity activity, ShareConfig config, ShareDialogFragment shareDialogFragment) {
        try {
            shareDialogFragment.setShareConfig(config);
            shareDialogFragment.show(activity.getSupportFragmentManager(), "ShareDialogFragment");
        } catch (Exception e) {
            Logs.e(TAG, "open share fragment exception: " + e.getMessage());
        }
    }

    /**
     * Builds the path files dir / mixi string / final_video string, followed by uniqueID and
     * "_w.mp4". For uniqueID "42" the name ends in "42_w.mp4". Returns "" if building the path
     * throws, and never checks or creates the file.
     */
    public static String getWatermarkedVideoPath(Context context, String uniqueID) {
        String path = "";
        try {
            path = context.getFilesDir().getAbsolutePath() +
                    File.separator + context.getString(R.string.mixi) +
                    File.separator + context.getString(R.string.final_video) + uniqueID + "_w.mp4";
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Uses the same directory and prefix as the watermarked path but without the "_w" suffix, so
     * uniqueID "42" ends in "42.mp4". Also returns "" on failure.
     */
    public static String getNotWatermarkedVideoPath(Context context, String uniqueID) {
        String path = "";
        try {
            path = context.getFilesDir().getAbsolutePath() +
                    File.separator + context.getString(R.string.mixi) +
                    File.separator + context.getString(R.string.final_video) + uniqueID + ".mp4";
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Does nothing when any argument is null. For shareType 1 it shares the file at
     * getFilePathMp4; other share types do nothing. Exceptions are swallowed, so a failed share
     * gives no feedback.
     */
    public static void onShareComponentClicked(final Context context, final ShareConfig shareConfig, final ShareComponent shareComponent) {
        if (context == null || shareConfig == null || shareComponent == null) {
            return;
        }

        try {
            int type = shareComponent.getType();
            int shareType = shareComponent.getShareType();

            if (shareType == 1) {
                shareVideoTo(context, shareConfig.getFilePathMp4(), shareComponent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns quietly for an empty path. Every exception is caught and logged, including one from
     * getUriForFile when the file lies outside the provider's configured paths.
     */
    public static void shareVideoTo(final Context context, String pathFileMp4Video, ShareComponent shareComponent) {
        try {
            if (!Utilities.isNotEmpty(pathFileMp4Video)) {
                return;
            }
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            // With a package set, only that app can receive the intent. Without one, the chooser
            // offers every matching app.
            if (shareComponent != null && Utilities.isNotEmpty(shareComponent.getPackageName())) {
                Logs.d(TAG, "share video to: " + shareComponent.getPackageName());
                intent.setPackage(shareComponent.getPackageName());
            } else {
                Logs.d(TAG, "share video to. no specific package");
            }

            final File file = new File(pathFileMp4Video);
            // Exposes the file as a content URI, so the receiving app can read it without
            // file-system access to this app's private storage.
            final Uri uri = FileProvider.getUriForFile(context,
                    AUTHORITY, file);

            intent.setType(SHARE_TYPE_VIDEO);
            // Grants the receiver temporary read access to the URI. setFlags replaces any flags
            // set earlier on this intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            final Intent openInChooser = Intent.createChooser(intent, "Share Video");

            // Resolution is checked on the inner intent, not the chooser. When the target package
            // is missing or cannot take video/mp4, nothing is started and no error is shown.
            if (intent.resolveActivity(context.getPackageManager())
                    != null) {
                context.startActivity(openInChooser);
            }
        } catch (final Exception e) {
            Logs.e(TAG, "share video to exception: " + e.getMessage());
        }
    }
}
