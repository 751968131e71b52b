/*
 * Fills unset album settings held in static d_2 fields with defaults from the caller's resources.
 * It then starts AlbumActivity for a result from whichever of the weakly held Activity or Fragment
 * is still alive, preferring the Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.ui.album.ui.AlbumActivity;
import com.telrevo.karaoke.R;

import di.i_2;
import app.ui.d_2;

import java.util.Objects;

/**
 * Starts an Album Activity
 */
public final class AlbumLauncher {

    public final d_2 config;
    public final ActivityRef target;
    /**
     * Code the result comes back with; it defaults to 27 and can be changed before launch.
     */
    public int requestCode;

    public AlbumLauncher(ActivityRef target) {
        config =d_2.a;
        this.target = target;
        requestCode = 27;
    }

    public final void launch() {
        Activity originalActivity = target.activityRef.get();
        Fragment originalFragment = target.fragmentRef.get();

        android.content.Context context = originalActivity != null ? originalActivity : originalFragment != null ? originalFragment.getContext() : null;

        // Fails here, before any setting is touched, when both weak references are cleared or a
        // Fragment gives no context.
        if(context == null)
            throw new NullPointerException("Activity or Fragment Null");

        if(d_2.b == null) {
            i_2.l("imageAdapter");
            throw null;
        }

        if(d_2.p) {
            Objects.requireNonNull(d_2.h);
            d_2.p = true;
        }

        // Each text is replaced only when empty, so values set beforehand survive.
        if(d_2.r.length() == 0)
            d_2.r = context.getString(R.string.msg_no_selected);

        if(d_2.s.length() == 0)
            d_2.s = context.getString(R.string.msg_full_image);

        if(d_2.t.length() == 0)
            d_2.t = context.getString(R.string.str_all_view);

        if(d_2.u.length() == 0)
            d_2.u = context.getString(R.string.album);

        int thumbnailSize = d_2.q_2;
        // Integer.MAX_VALUE marks an unset size, and only then is the album_thum_size dimension
        // read and truncated to int, e.g. 96.5 becomes 96.
        d_2.q_2 = thumbnailSize == Integer.MAX_VALUE
                ? (int) context.getResources().getDimension(R.dimen.album_thum_size)
                : thumbnailSize;

        Intent intent = new Intent(context, AlbumActivity.class);

        if(originalActivity != null)
            originalActivity.startActivityForResult(intent, requestCode);
        else if(originalFragment != null)
            originalFragment.startActivityForResult(intent, requestCode);
        else throw new NullPointerException("Activity or Fragment Null");
    }
}
