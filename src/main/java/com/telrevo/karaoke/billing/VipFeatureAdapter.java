package com.telrevo.karaoke.billing;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b8.j0_2;

import com.bumptech.glide.p_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.exoplayer.MediaObject;
import com.telrevo.karaoke.utils.DataUtils;

import d7.j;

import f.e_2;

import java.util.ArrayList;
import java.util.HashMap;

import q3.f_2;

import v3.d_2;

import x8.r_2;
import x8.s_2;
import x8.v_2;

import y6.h1_2;
import y6.h2_2;
import y6.l_2;
import y6.o0_2;
import y6.o_2;
import y6.q;
import y6.z;

import y8.c_2;

import z8.f0_2;

/**
 * Pager adapter that shares one player across all pages. Only the page at playPosition plays
 * video.
 */
public class VipFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STYLE_DEFAULT = 0;
    private c_2.b_2 cacheDataSourceFactory;
    private Context context;
    private ArrayList<VipFeature> data;
    private h2_2 player;
    private Resources resources;
    /**
     * -1 means no page has been selected yet, and onPageSelected treats it as having no previous
     * page.
     */
    private int playPosition = -1;
    /**
     * Start of the current watch interval, read by getWatchDurationInSec.
     */
    private long timer = System.currentTimeMillis();
    /**
     * Starts true, so binding draws nothing and page changes are ignored until
     * setShowingDummyElements(false) is called.
     */
    private boolean showingDummyElements = true;

    public VipFeatureAdapter(Context context, ArrayList<VipFeature> data) {
        this.context = context;
        this.data = data;
        this.resources = context.getResources();
        o_2.b_2 builder = new o_2.b_2(context, () -> new l_2(context), new q(context));
        e_2.j(!builder.t);
        builder.t = true;
        this.player = new h2_2(builder);
        createDataSourceFactory();
    }

    private void createDataSourceFactory() {
        HashMap<String, String> hashMap = new HashMap(1);
        Context context2 = this.context;
        // Every request made through this factory carries the cookie stored for the VIP features
        // distribution path.
        hashMap.put("Cookie", DataUtils.getCookieFromSharedPreferences(context2, context2.getString(R.string.vipFeaturesDistributionPath)));
        s_2.a_2 httpDataSourceFactory = new s_2.a_2();
        httpDataSourceFactory.a(hashMap);
        httpDataSourceFactory.e = true;
        r_2.a_2 factory = new r_2.a_2(this.context, httpDataSourceFactory);
        c_2.b_2 factory2 = new c_2.b_2();
        // Combines MyApplication.simpleCache, shared app-wide, with the cookie-carrying factory
        // built above.
        factory2.a = MyApplication.simpleCache;
        factory2.c = factory;
        factory2.d = 2;
        this.cacheDataSourceFactory = factory2;
    }

    /**
     * Only the page at playPosition starts playback. Any exception leaves the page partly bound,
     * for example with a thumbnail but no title.
     */
    private void setDefaultView(Context context2, VipFeature vipFeature, DefaultViewHolder viewHolder, int position) {
        if (showingDummyElements) return;

        try {
            MediaObject mediaObject = vipFeature.getMediaObject();


            f_2 glideUrl = BillingUtilities.getGlideUrl(context2, mediaObject.getThumbnailUrl());
            ((p_2) com.bumptech.glide.c_2.c(context2).b(context2).r(glideUrl).X(d_2.b()).i(m3.l_2.a)).N(viewHolder.thumbnail);

            if (position == this.playPosition) {
                viewHolder.startPlayer(context2, mediaObject.getUrl());
            }
            else {
                Utilities.logCat("stopPlayer");
            }

            // Falls back to an empty title, so a recycled holder never keeps the previous page's
            // text.
            String str = "";
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(Utilities.isNotEmpty(vipFeature.getTitleKeyDefault()) ? vipFeature.getTitleKeyDefault() : str);
        } catch (Exception unused) {
        }
    }

    public int getItemCount() {
        ArrayList<VipFeature> arrayList = this.data;
        if (arrayList == null || arrayList.size() <= 0) {
            return 0;
        }
        return this.data.size();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Whole seconds since timer, truncated. For example, 12,500 ms elapsed gives 12.
     */
    public int getWatchDurationInSec() {
        return (int) ((System.currentTimeMillis() - this.timer) / 1000);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds by the holder's absolute position rather than the position argument.
        position = viewHolder.getAbsoluteAdapterPosition();
        VipFeature vipFeature = (VipFeature) this.data.get(position);
        // A null entry becomes an empty feature. Its null mediaObject then lands in
        // setDefaultView's catch.
        if (vipFeature == null) {
            vipFeature = new VipFeature();
        }
        viewHolder.getItemViewType();
        setDefaultView(context, vipFeature, (DefaultViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = com.google.android.material.datepicker.f_2.a(parent, R.layout.item_vip_feature, parent, false);
        return new DefaultViewHolder(itemView);
    }



    /**
     * Clears the field after release, so a second call does nothing. startPlayer relies on the
     * null to build a fresh player.
     */
    public void releasePlayer() {
        h2_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.v(false);
            this.player.j0();
            this.player.release();
            this.player = null;
        }
    }

    public void setShowingDummyElements(boolean value) {
        this.showingDummyElements = value;
    }

    public void stopPlayer() {
        h2_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.g0();
            o0_2 playerImpl = exoPlayer.b;
            playerImpl.E0();
            playerImpl.A.e(1, playerImpl.i());
            playerImpl.z0(true, null);
            playerImpl.d0 = l8.c_2.b;
        }
    }

    /**
     * When the selection moves from one real page to a different one, the watch timer restarts.
     * The first selection (from -1) and reselecting the same page keep it running.
     */
    public void onPageSelected(int position) {
        if (this.showingDummyElements) return;

        int previousPosition = this.playPosition;
        if (!(previousPosition == position || previousPosition == -1)) {
            VipFeature vipFeature = null;
            try {
                vipFeature = (VipFeature) this.data.get(previousPosition);
            }
            catch (Exception unused) {
            }
            this.timer = System.currentTimeMillis();
        }
        this.playPosition = position;
        // Rebinds only the newly selected page, which makes it start playing. The previous page is
        // not rebound here.
        notifyItemChanged(this.playPosition);
    }

    public void playPlayer() {
        h2_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.v(true);
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public ImageView thumbnail;
        public RelativeLayout titleLayout;
        public TextView title;

        public DefaultViewHolder(View view) {
            super(view);
            this.playerView = (PlayerView) view.findViewById(R.id.playerView);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            this.titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
            this.title = (TextView) view.findViewById(R.id.title);
        }

        public void startPlayer(Context context, String url) {
            if (!Utilities.isNotEmpty(url)) return;

            long micro = System.currentTimeMillis();
            // Because release nulls the field, the check below always builds a new player. Only
            // the page being started holds a live player.
            VipFeatureAdapter.this.releasePlayer();
            if (VipFeatureAdapter.this.player == null) {
                o_2.b_2 builder = new o_2.b_2(context, () -> new l_2(context), new q(context));
                e_2.j(!builder.t);
                builder.t = true;
                VipFeatureAdapter.this.player = new h2_2(builder);
            }
            this.playerView.setPlayer(VipFeatureAdapter.this.player);
            // The factory is rebuilt if it is missing, so playback always goes through the cache
            // and cookie setup.
            if (VipFeatureAdapter.this.cacheDataSourceFactory == null) {
                VipFeatureAdapter.this.createDataSourceFactory();
            }

            c_2.b_2 dataSourceFactory = VipFeatureAdapter.this.cacheDataSourceFactory;
            e7.f_2 extractorsFactory = new e7.f_2();
            z extractorsFactoryWrapper = new z(extractorsFactory, 2);
            Object lock = new Object();
            v_2 loadErrorHandlingPolicy = new v_2();
            h1_2 mediaItem = h1_2.b(Uri.parse(url));
            Object itemValue = mediaItem.b.g;
            h1_2.d_2 drmConfiguration = mediaItem.b.c;
            // picks the DRM session manager for the item
            j drmSessionManager;
            if (drmConfiguration != null && f0_2.a >= 18) {
                synchronized (lock) {
                    drmSessionManager = null;
                    if (!f0_2.a(drmConfiguration, null)) {
                        drmSessionManager = d7.c_2.b(drmConfiguration);
                    }
                    drmSessionManager.getClass();
                }
            } else {
                drmSessionManager = j.a;
            }
            j0_2 factory = new j0_2(mediaItem, dataSourceFactory, extractorsFactoryWrapper, drmSessionManager, loadErrorHandlingPolicy, 1048576);

            VipFeatureAdapter.this.player.e(0f);
            VipFeatureAdapter.this.player.H(2);
            VipFeatureAdapter.this.player.v(true);
            VipFeatureAdapter.this.player.h0(factory);
            // Elapsed time is measured in milliseconds, whatever the variable name suggests.
            Utilities.logCat("startPlayer | time: " + (System.currentTimeMillis() - micro));
        }
    }
}
