package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import l4.h;

import o4.a0_2;
import o4.b0_2;
import o4.b_2;
import o4.c0_2;
import o4.e0_2;
import o4.e_2;
import o4.f0_2;
import o4.g0_2;
import o4.g_2;
import o4.h0_2;
import o4.i0_2;
import o4.j0_2;
import o4.l0_2;
import o4.m0_2;
import o4.m_2;
import o4.n0_2;
import o4.o0_2;
import o4.o_2;
import o4.p0_2;
import o4.p_2;
import o4.q;
import o4.r_2;
import o4.s_2;
import o4.t_2;
import o4.u_2;
import o4.v_2;
import o4.w_2;
import o4.x_2;
import o4.y_2;
import o4.z;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {
    private static int CAMERA_STATES_TOTAL = 3;
    public int CAMERA_STATE_CURRENT = 0;
    public h GPUCameraRecorder;
    private Context mContext;
    private Effect graphicEffect;
    private String strSplitFolder;
    private int[] mAmplitudes;
    public int m_nCameraWidth;

    /**
     * Extracts the WebM frames once into a folder per file, loads them as a bitmap list, installs
     * them as the overlay filter and then requests the combined filters.
     */
    private void applyBeautyFilter(final String webm_file) {
        // mContext must be an Activity, or the cast throws. Nothing runs when it is null or
        // finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            try {
                new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                    // A one-element holder lets onProgress hand the list to onFinished. It stays
                    // null if the context was gone during onProgress, and onFinished still builds
                    // the overlay with it.
                    public final List[] listBitmaps = new List[1];

                    @Override
                    public void onProgress() {
                        // This is checked again here because the activity may finish between
                        // scheduling the task and running it.
                        if (getFragmentContext(Camera2VideoFragment.this) != null && !((Activity) getFragmentContext(Camera2VideoFragment.this)).isFinishing()) {
                            // The folder name is the file's base name with spaces turned into
                            // underscores, so "/x/My Clip.webm" gives "My_Clip". The last path
                            // segment must contain a dot, or substring throws.
                            File webm_files = FileManager.getWebmEffectExtractedFile(webm_file.substring(webm_file.lastIndexOf('/') + 1, webm_file.lastIndexOf('.')).replace(" ", "_"), getSplitFolder(Camera2VideoFragment.this));
                            // Frames are decoded only when the folder is missing or empty. Later
                            // calls for the same file reuse the PNGs already there.
                            if (!webm_files.exists() || webm_files.listFiles().length == 0) {
                                webm_files.mkdir();
                                // Because "-c:v libvpx" comes before "-i", it picks the decoder
                                // for the input, not an encoder. Frames are flipped vertically and
                                // written as 00.png, 01.png and so on. Past 99 the names grow to
                                // three digits.
                                FFmpeg.execute(new String[]{"-c:v", "libvpx", "-i", webm_file, "-start_number", "0", "-vf", "vflip", webm_files + File.separator + "%02d.png"});
                            }
                            // This runs on every call, including when cached frames are reused.
                            FileManager.touchFile("overlays/" + webm_files.getName());
                            listBitmaps[0] = getListBitmapsFromFileOf(Camera2VideoFragment.this, webm_files);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // The overlay is replaced before requestTotalFilters, so the rebuilt chain
                        // includes the new frames.
                        setOverlayFilter(Camera2VideoFragment.this, new o4.a_2(listBitmaps[0]));
                        ((o4.a_2) getOverlayFilter(Camera2VideoFragment.this)).l = 15;
                        requestTotalFilters(Camera2VideoFragment.this);
                    }

                }).execute();
            } catch (Exception e) {
                // Any failure starting the task is only printed, and the overlay filter is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the effect name to a filter in the task's progress step. When the task finishes, the
     * combined group filter is queued on the recorder and afterGraphicFilterApplied is called.
     */
    private void applyGraphicFilter(final Effect filter) {
        if (mContext == null || (((Activity) mContext).isFinishing())) {
            return;
        }
        // The effect is stored before the task runs, so applyTotalFilters can rebuild it even if
        // this task fails.
        graphicEffect = filter;
        try {
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    // Maps the selected effect name to its filter
                    if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_none, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, null);
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_1977, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new w_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_amaro, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new x_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_brannan, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new y_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_earlybird, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new z(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hefe, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new a0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hudson, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new c0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_inkwell, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new e0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_lomo, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new f0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_lordkelvin, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new g0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_nashville, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new h0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_rise, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new j0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sierra, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.k0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sutro, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new l0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_toaster, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new m0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_valencia, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new n0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_walden, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_xproll, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new p0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_normal, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new i0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hello, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new b0_2(getFragmentContext(Camera2VideoFragment.this)));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_pixelation, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new e_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_posterize, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.f_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_rgb, filter.mEffectName)) {
                        g_2 rgb = new g_2();
                        rgb.i = 0.0F;
                        setGraphicFilter(Camera2VideoFragment.this, rgb);
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_saturation, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.h());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sepia, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.i_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sharpen, filter.mEffectName)) {
                        o4.j sharpen = new o4.j();
                        sharpen.k = 4.0F;
                        setGraphicFilter(Camera2VideoFragment.this, sharpen);
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_solarize, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.k_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sphererefraction, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new o4.l_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_swirl, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new m_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_tonecurve, filter.mEffectName)) {
                        try {
                            // If the asset cannot be opened, the error is only logged and the
                            // previous graphic filter stays in place.
                            InputStream is = getFragmentContext(Camera2VideoFragment.this).getAssets().open("acv/tone_cuver_sample.acv");
                            setGraphicFilter(Camera2VideoFragment.this, new o_2(is));
                        } catch (IOException e) {
                            Log.e("FilterType", "Error");
                        }
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_tone, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new p_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_vibrance, filter.mEffectName)) {
                        q vibrance = new q();
                        vibrance.i = 3.0F;
                        setGraphicFilter(Camera2VideoFragment.this, vibrance);
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_vignette, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new r_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_watermark, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new s_2(f6.a_2.c(getFragmentContext(Camera2VideoFragment.this).getResources(), R.mipmap.ic_launcher), s_2.b_2.RIGHT_BOTTOM));
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_weakpixelinclusion, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new t_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_whitebalance, filter.mEffectName)) {
                        u_2 whiteBalance = new u_2();
                        // These work out to (2400 - 5000) * 0.0004 = -1.04 for i and 2 / 100 =
                        // 0.02 for j.
                        whiteBalance.i = (float) ((2400.0F - 5000.0) * 0.0004);
                        whiteBalance.j = (float) (2.0F / 100.0);
                        setGraphicFilter(Camera2VideoFragment.this, whiteBalance);
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_zoomblur, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new v_2());
                    } else if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.filter_bitmapoverlaysample, filter.mEffectName)) {
                        setGraphicFilter(Camera2VideoFragment.this, new p4.a_2(f6.a_2.c(getFragmentContext(Camera2VideoFragment.this).getResources(), R.mipmap.ic_launcher)));
                    }
                }

                @Override
                public void onFinished() {
                    final h cameraRecorder = GPUCameraRecorder;
                    // With no recorder yet, nothing is pushed. The chosen effect is still kept in
                    // graphicEffect for applyTotalFilters to apply again.
                    if (cameraRecorder != null) {
                        final b_2 graphicFilter = getGroupFilterOf(Camera2VideoFragment.this);
                        if (graphicFilter != null) {
                            // The group filter goes through queueEvent, so it is applied later on
                            // that queue's thread, not inside onFinished.
                            n4.l_2 renderer = cameraRecorder.a;
                            renderer.l.queueEvent(new n4.h(renderer, graphicFilter));
                        }
                    }
                    // new Handler() binds to the looper of the current thread, so onFinished must
                    // run on a thread that has one or this throws. afterGraphicFilterApplied runs
                    // 100 ms after the filter was queued.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            afterGraphicFilterApplied(Camera2VideoFragment.this);
                        }
                    }, 100L);
                }
            }).execute();
        } catch (Exception e) {
            if (mContext != null) {
                ((Activity) mContext).isFinishing();
            }
        }
    }

    /**
     * Pushes the combined filter to the recorder again. A stored effect is mapped anew through
     * applyGraphicFilter, which creates a new filter object and queues it. Without a stored
     * effect, the current group filter is queued directly.
     */
    private void applyTotalFilters() {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (graphicEffect != null) {
            applyGraphicFilter(graphicEffect);
        } else {
            final h cameraRecorder = GPUCameraRecorder;
            if (cameraRecorder != null) {
                final b_2 graphicFilter = getGroupFilter();
                if (graphicFilter != null) {
                    n4.l_2 renderer = cameraRecorder.a;
                    renderer.l.queueEvent(new n4.h(renderer, graphicFilter));
                }
            }
        }
    }

    /**
     * Advances to the next camera state, wrapping at CAMERA_STATES_TOTAL, and then toggles the
     * camera as if clicked.
     */
    private void autoCameraStartAfterPermissionsGranted() {
        CAMERA_STATE_CURRENT++;
        // The state cycles through 0, 1 and 2 before clickOnCameraOnOff reads it. For example,
        // from state 2 the increment gives 3, and 3 % 3 brings it back to 0.
        CAMERA_STATE_CURRENT = CAMERA_STATE_CURRENT %= CAMERA_STATES_TOTAL;
        clickOnCameraOnOff();
    }

    public static int[] getAmplitudes(Camera2VideoFragment instance) {
        return instance.mAmplitudes;
    }

    public static String getSplitFolder(Camera2VideoFragment instance) {
        return instance.strSplitFolder;
    }

}
