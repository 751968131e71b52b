/*
 * Feeds a RecyclerView with Effect items. Binding sets each item's shortened name, VIP badge, icon
 * or remote thumbnail, and its size in pixels. Touches on an item become effect start and end
 * events for an EffectEventListener. Each item's touch listener makes that item the current
 * selection, may draw a red border, and passes events to one GestureDetector shared by all items;
 * its MyGestureListener reports onEffectStart on a long press of voice or duet effects. A release
 * reports onEffectEnd and recolors the chosen item. The selection index, the in-progress flag and
 * the previously highlighted views are adapter fields read by both listeners, so they are shared
 * across all items.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telrevo.karaoke.utils.FileManager;

import java.io.File;
import java.util.List;

class MyAdapter extends RecyclerView.Adapter<EffectViewHolder> {
    /**
     * Backing list, read by binding, by the touch listener and by the gesture listener; it can be
     * replaced through setDataset.
     */
    private List<Effect> mDataset;
    /**
     * Names longer than this many characters are cut to this length and get "..." appended when
     * bound.
     */
    private int MAX_EFFECT_TITLE_LEN = 10;
    /**
     * Index of the item last touched; -1 means nothing is selected, which resetCurrentIndex
     * restores.
     */
    private int mCurrentIndex = -1;
    /**
     * Set in onTouch to the selection that was current before the latest touch.
     */
    private int mPrevIndex = mCurrentIndex;
    /**
     * One detector for every item, created on the first bind and fed by each item's touch
     * listener.
     */
    private GestureDetector mDetector;

    private MyGestureListener mMyGestureListener = null;
    /**
     * Receives onEffectStart from a long press and onEffectEnd from a release or tap-up.
     */
    private EffectEventListener eventListener;
    // Provide a suitable constructor (depends on the kind of dataset)
    public MyAdapter() { }
    /**
     * Name view last highlighted by handleColorText; it is greyed again when another item is
     * chosen.
     */
    private TextView mTextViewPrevClicked = null;
    /**
     * Icon view last tinted by handleColorText, handled the same way as the name view above.
     */
    private ImageView mImageViewPrevEffectClicked = null;
    private boolean mShowEffectsNames = true;
    /**
     * True until the first bind, which is the only bind that draws a border without a touch.
     */
    private boolean mIsDefaultSelection = true;

    /**
     * Icon container that currently has the red border, so the next call to addBorder can clear it
     * first.
     */
    private RelativeLayout mPrevRelativeLayout = null;

    /**
     * Moves the red selection border to the item in v, but only for LOOKS_EFFECT and
     * FILTER_EFFECT. Position 0 always gets a circle; other LOOKS items get a square and FILTER
     * items a circle. Any Exception or OutOfMemoryError is swallowed, so a bad position leaves the
     * border as it was.
     */
    private void addBorder(View v, int nLayoutPosition) {
        try {
            int nEffectType = mDataset.get(nLayoutPosition).mEffectType;

            if(nEffectType == EffectsUIHandler.LOOKS_EFFECT ||
               nEffectType == EffectsUIHandler.FILTER_EFFECT) { // Apply border square, circle
                if(mPrevRelativeLayout != null) {
                    // Clearing the old background first keeps at most one bordered item at a time.
                    mPrevRelativeLayout.setBackgroundResource(0);
                }
                mPrevRelativeLayout = v.findViewById(R.id.constraint_layout_effect_icon);

                if(mPrevRelativeLayout != null) {
                    if(nLayoutPosition == 0)
                        mPrevRelativeLayout.setBackgroundResource(R.drawable.background_red_circle);
                    else {
                        if(nEffectType == EffectsUIHandler.LOOKS_EFFECT)
                            mPrevRelativeLayout.setBackgroundResource(R.drawable.background_red_square);
                        else if(nEffectType == EffectsUIHandler.FILTER_EFFECT)
                            mPrevRelativeLayout.setBackgroundResource(R.drawable.background_red_circle);
                    }
                }
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Set by onLongPress so that repeated long presses cannot start an effect twice; the touch
     * listener and onSingleTapUp clear it.
     */
    private boolean bEffectInProgress = false;
    /**
     * Item layout highlighted by the last voice long press; it is greyed by the next long press
     * and by resetCurrentIndex.
     */
    private ConstraintLayout holderLayoutEffectPrev = null;
    /**
     * Gesture callbacks for the shared detector. Because one instance serves all items, it finds
     * the touched item through mCurrentIndex and the layout passed to setClickedLayout.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Context context;
        /**
         * Layout of the item being touched, set by the touch listener just before each event
         * reaches the detector.
         */
        private ConstraintLayout holderLayoutEffect = null;

        public MyGestureListener(Context context) {
            this.context = context;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Only the first long press after the flag is cleared goes further; later ones return
            // at once.
            if(bEffectInProgress) return;
            else bEffectInProgress = true;

            // A voice effect swaps the highlight from the previous item to this one, then starts.
            // A duet effect starts without recoloring, because its name keeps the color from its
            // own mColor.
            if(mCurrentIndex >= 0 && mCurrentIndex < mDataset.size()) {
                if (mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.VOICE_EFFECT) {
                    if (eventListener != null) {
                        // Handle text color effect
                        Context context = holderLayoutEffect.getContext();

                        int nColorTextNormal = context.getColor(R.color.dm_color_gray);
                        int nColorTextSelected = context.getColor(R.color.color_senary);

                        if (holderLayoutEffectPrev != null) {
                            TextView dataTextViewPrev = holderLayoutEffectPrev.findViewById(R.id.text_view_effect_name);
                            dataTextViewPrev.setTextColor(nColorTextNormal);

                            ImageView imageViewEffectPrev = holderLayoutEffectPrev.findViewById(R.id.button_effect);
                            imageViewEffectPrev.setColorFilter(nColorTextNormal, PorterDuff.Mode.SRC_ATOP);
                        }
                        // Recorded before recoloring, so the next long press or resetCurrentIndex
                        // can grey this item again.
                        holderLayoutEffectPrev = holderLayoutEffect;

                        TextView dataTextView = holderLayoutEffect.findViewById(R.id.text_view_effect_name);
                        dataTextView.setTextColor(nColorTextSelected);

                        ImageView imageViewEffect = holderLayoutEffect.findViewById(R.id.button_effect);
                        imageViewEffect.setColorFilter(nColorTextSelected, PorterDuff.Mode.SRC_ATOP);

                        eventListener.onEffectStart(mDataset.get(mCurrentIndex));
                    }
                } else if (mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.DUET_EFFECT) {
                    if (eventListener != null) {
                        eventListener.onEffectStart(mDataset.get(mCurrentIndex));
                    }
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        /**
         * A tap-up clears the in-progress flag and reports onEffectEnd for the listed effect
         * types. It returns the superclass result.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int nCurrentSelectedEffectType = mDataset.get(mCurrentIndex).mEffectType;

            bEffectInProgress = false;
            if (mCurrentIndex >= 0 && mCurrentIndex < mDataset.size()) {
                if ((mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.FILTER_EFFECT
                        || mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.LOOKS_EFFECT
                        || mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.THREE_D_EFFECT
                        || nCurrentSelectedEffectType == EffectsUIHandler.VOICE_EFFECT
                        || nCurrentSelectedEffectType == EffectsUIHandler.DUET_EFFECT)) {
                    if (eventListener != null) eventListener.onEffectEnd(mDataset.get(mCurrentIndex));
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        /**
         * Called by the touch listener before every event it forwards, so onLongPress recolors the
         * item actually pressed.
         */
        public void setClickedLayout(ConstraintLayout view) {
            holderLayoutEffect = view;
        }
    }

    /**
     * Moves the selected colors (color_senary) from the previously clicked name and icon to this
     * holder's name and icon, and greys the old ones with dm_color_gray. It returns without change
     * when the index is out of range or the item is a duet effect, whose text color comes from the
     * effect itself.
     */
    private void handleColorText(EffectViewHolder holder) {
        if(mDataset == null || mCurrentIndex >= mDataset.size()) return;
        if(mCurrentIndex < 0 || mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.DUET_EFFECT) return;

        // Handle text color effect
        Context context = holder.textViewName.getContext();

        if(mTextViewPrevClicked != null) {
            int colorTextNormal = context.getColor(R.color.dm_color_gray);
            mTextViewPrevClicked.setTextColor(colorTextNormal);
            mTextViewPrevClicked = holder.textViewName;
        }
        mTextViewPrevClicked = holder.textViewName;

        if(mImageViewPrevEffectClicked != null) {
            int colorTextNormal = context.getColor(R.color.dm_color_gray);
            mImageViewPrevEffectClicked.setColorFilter(colorTextNormal, PorterDuff.Mode.SRC_ATOP);
            mImageViewPrevEffectClicked = holder.buttonEffect;
        }
        mImageViewPrevEffectClicked = holder.buttonEffect;
        holder.textViewName.setTextColor(context.getColor(R.color.color_senary));

        int colorTextSelected = context.getColor(R.color.color_senary);
        holder.buttonEffect.setColorFilter(colorTextSelected, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Progress bar of the last touched item, exposed to callers through getCurrentProgressBar.
     */
    private ProgressBar mCurrentProgressBar; // The current progress bar.

    // Provide a suitable constructor (depends on the kind of dataset)
    public MyAdapter(List<Effect> dataset, @NonNull EffectEventListener eventListener) {
        this.eventListener = eventListener;
        mDataset = dataset;
    }

    /**
     * Returns -1 before any touch and after resetCurrentIndex.
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public ProgressBar getCurrentProgressBar() {
        return mCurrentProgressBar;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);

        // The inflated item is not attached to parent here, because the RecyclerView attaches it
        // itself.
        EffectViewHolder vh = new EffectViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final int finalPosition = holder.getBindingAdapterPosition();

        // Example: "SuperEchoVoice" has 14 characters, more than 10, so it is shown as
        // "SuperEchoV...".
        final boolean bResizingNeed = (mDataset.get(finalPosition).mEffectName.length() > MAX_EFFECT_TITLE_LEN);


        if (mShowEffectsNames == false){
            holder.textViewName.setVisibility(View.GONE);
        } else {
            holder.textViewName.setVisibility(View.VISIBLE);
        }

        holder.textViewName.setText(String.format("%s%s",
                bResizingNeed ? mDataset.get(finalPosition).mEffectName.substring(0, MAX_EFFECT_TITLE_LEN) : mDataset.get(finalPosition).mEffectName,
                bResizingNeed ? "..." : ""));

        Effect effect = mDataset.get(finalPosition);
        int vip = effect.vip;
        // Both vip values 1 and 2 show the badge. Only vip 1 is treated as locked further on, and
        // only when nothing has been bought.
        if (vip == 1 || vip == 2) {
            holder.vip_icon.setVisibility(View.VISIBLE);
        } else {
            holder.vip_icon.setVisibility(View.INVISIBLE);
        }

        // Non-LOOKS items use their local drawable. Non-duet items are tinted selected or normal
        // from mCurrentIndex, so an item bound again keeps the right highlight.
        if (mDataset.get(finalPosition).mEffectType != EffectsUIHandler.LOOKS_EFFECT) {
            // Set button image
            holder.buttonEffect.setImageResource(mDataset.get(finalPosition).mDrawableId);

            if (mDataset.get(finalPosition).mEffectType == EffectsUIHandler.DUET_EFFECT) {
                int colorTextNormal = mDataset.get(finalPosition).mColor;
                holder.textViewName.setTextColor(colorTextNormal);
            } else {
                Context context = holder.buttonEffect.getContext();

                int colorTextNormal = context.getColor(R.color.dm_color_gray);
                int colorTextSelected = context.getColor(R.color.color_senary);

                holder.textViewName.setTextColor(mCurrentIndex == finalPosition ? colorTextSelected : colorTextNormal);

                holder.buttonEffect.setColorFilter(mCurrentIndex == finalPosition ? colorTextSelected : colorTextNormal, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // LOOKS items show a remote PNG thumbnail, whose file name is derived from the effect
            // name.
            String strPng = holder.buttonEffect.getContext().getString(R.string.png);
            String strWebm = holder.buttonEffect.getContext().getString(R.string.webm);

            String strNewUrl = mDataset.get(finalPosition).mEffectName;
            // Keeps the text after the first "/". With no "/", indexOf gives -1 and the whole name
            // is kept. Example: "dir/Neon Glow" becomes "Neon+Glow" once spaces are replaced, then
            // gets "." plus the png string appended because the png string is absent.
            strNewUrl = strNewUrl.substring(strNewUrl.indexOf("/") + 1);
            strNewUrl = strNewUrl.replace(strWebm, strPng);

            strNewUrl = strNewUrl.replace(" ", "+");
            String strPngFileName = strNewUrl.contains(strPng) ? strNewUrl : strNewUrl + "." + strPng;

            if (mDataset.get(finalPosition).mEffectType == EffectsUIHandler.LOOKS_EFFECT) {
                String strSaveFile = File.separator + "Split";
                File fileMovingEffect = new File(holder.buttonEffect.getContext().getFilesDir().getAbsolutePath() + strSaveFile);
                File fileExtracted = FileManager.getWebmEffectExtractedFile(mDataset.get(finalPosition).mEffectName, fileMovingEffect.getAbsolutePath());
                // The icon is dimmed to 0.7 alpha unless the effect's extracted folder under
                // files/Split exists and holds files.
                if (fileExtracted.exists() && fileExtracted.listFiles().length != 0) {
                    holder.buttonEffect.setAlpha(1f);
                } else {
                    holder.buttonEffect.setAlpha(0.7f);
                }
                String strCurUrl = holder.buttonEffect.getContext().getString(R.string.aws_mixi_overlay_url_png_prefix) + strPngFileName;
                Log.d("Effect_List", "Cur_URL = " + strCurUrl);

                // Position 0 shows a fixed drawable instead of a thumbnail, matching the circle
                // border that addBorder gives it.
                if(finalPosition == 0)
                    holder.buttonEffect.setImageResource(R.drawable.ic_filter_none);
                else {
                    // The thumbnail is decoded at 137x137 with center crop, and a placeholder
                    // shows while it loads. Disk caching is RESOURCE, so the transformed image is
                    // what gets cached.
                    Glide.with(holder.buttonEffect.getContext()).load(Uri.parse(strCurUrl))
                            .apply(new RequestOptions().placeholder(R.drawable.img_placeholder).override(137, 137).centerCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Toast.makeText(holder.buttonEffect.getContext(), mDataset.get(finalPosition).mEffectName + "'s thumbnail is failed", Toast.LENGTH_SHORT).show();
                                    // Returning true stops Glide from showing its own error state;
                                    // the toast is the only sign of the failure.
                                    return true; // Event has been handled
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                               {
                                    Log.d("Effect_List", "Width = " + resource.getIntrinsicWidth() + ", Height = " + resource.getIntrinsicHeight());
                                    // Returning false lets Glide put the loaded drawable into the
                                    // icon view.
                                    return false; // Allow Glide to set the resource
                                }
                            }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.buttonEffect);
                }
            }
        }

        // Effect sizes are in dp and are converted to pixels, rounding to the nearest pixel.
        // Example: mWidth 45 at density 1.5 gives 67.5 + 0.5 = 68.0, so 68 px.
        final float scale = holder.buttonEffect.getContext().getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mDataset.get(finalPosition).mWidth * scale + 0.5f), (int) (mDataset.get(finalPosition).mHeight * scale + 0.5f));
        if (mDataset.get(finalPosition).mEffectType == EffectsUIHandler.DUET_EFFECT || mDataset.get(finalPosition).mEffectType == EffectsUIHandler.DUET_EDIT_EFFECT) {
            holder.buttonEffect.setLayoutParams(params);
            ViewGroup.MarginLayoutParams margin = (RecyclerView.LayoutParams) holder.layoutEffect.getLayoutParams();
            // These margins are raw pixels and are not scaled by density.
            margin.leftMargin = 60;
            margin.rightMargin = 60;
            holder.layoutEffect.setLayoutParams(margin);

            RelativeLayout constraint_layout_effect_icon = holder.layoutEffect.findViewById(R.id.constraint_layout_effect_icon);
            if (constraint_layout_effect_icon != null) {
                try {
                    // A failed cast is swallowed, leaving the icon container as laid out.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) constraint_layout_effect_icon.getLayoutParams();
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    constraint_layout_effect_icon.setGravity(Gravity.CENTER_HORIZONTAL);
                } catch (Exception e) {
                }
            }
        } else {
            holder.buttonEffect.setLayoutParams(params);
        }

        Context context = holder.layoutEffect.getContext();

        // The listener and detector are built once, from the context of the first item bound, and
        // then serve every item.
        if (mMyGestureListener == null) {
            mMyGestureListener = new MyAdapter.MyGestureListener(context);
        }

        if(mDetector == null) {
            mDetector = new GestureDetector(context, mMyGestureListener);
        }

        if(mIsDefaultSelection) {
            // Only the first bind draws a border; every later border comes from a touch.
            addBorder(holder.layoutEffect, finalPosition);
            mIsDefaultSelection = false;
        }

        // Every touch event on the item first becomes the current selection, even events this
        // listener then drops, and the old index is kept in mPrevIndex. For effect types outside
        // the list below, such as VOICE_EFFECT and DUET_EFFECT, every event goes on to the gesture
        // detector, which is what lets onLongPress fire. For listed types only ACTION_UP goes on;
        // any other action is consumed here and clears bEffectInProgress.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Up to this point mCurrentIndex is updated for every event, even one this
                // listener then consumes.
                mPrevIndex = mCurrentIndex;
                mCurrentIndex = finalPosition;

                // For these effect types only ACTION_UP is handled further
                int nEffectType = mDataset.get(finalPosition).mEffectType;
                if(nEffectType != EffectsUIHandler.LOOKS_EFFECT
                        && nEffectType != EffectsUIHandler.FILTER_EFFECT
                        && nEffectType != EffectsUIHandler.THREE_D_EFFECT
                        && nEffectType != EffectsUIHandler.DUET_EDIT_EFFECT){
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                } else {
                    bEffectInProgress = false;
                    return true;
                }

                // Locked VIP effects get no selection border
                if(effect.vip == 1 && BillingManager.getInstance().isAlreadyBuy() == false) {

                } else {
                    addBorder(view, finalPosition);
                }

                // Kept so callers can show download or load progress on the item just touched.
                mCurrentProgressBar = holder.progressBar;

                mMyGestureListener.setClickedLayout(holder.layoutEffect);
                // For voice and duet items this also carries the down event, which the detector
                // needs before it can fire onLongPress.
                mDetector.onTouchEvent(event);

                // mCurrentIndex equals finalPosition here, so both halves of the type check refer
                // to the same item. A CANCEL only reaches this point for the unlisted types,
                // because the listed types were consumed above.
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if(mCurrentIndex >= 0 && mCurrentIndex < mDataset.size()) {
                        if ((mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.FILTER_EFFECT
                            || mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.LOOKS_EFFECT
                            || mDataset.get(mCurrentIndex).mEffectType == EffectsUIHandler.THREE_D_EFFECT
                            || mDataset.get(finalPosition).mEffectType == EffectsUIHandler.VOICE_EFFECT
                            || mDataset.get(finalPosition).mEffectType == EffectsUIHandler.DUET_EFFECT
                            || mDataset.get(finalPosition).mEffectType == EffectsUIHandler.DUET_EDIT_EFFECT)) {
                            if (eventListener != null) {
                                // A locked VIP effect still reports onEffectEnd but keeps its old
                                // colors.
                                if(effect.vip == 1 && BillingManager.getInstance().isAlreadyBuy() == false) {

                                } else {
                                    handleColorText(holder);
                                }
                                eventListener.onEffectEnd(mDataset.get(mCurrentIndex));
                            }
                            bEffectInProgress = false;
                        }
                    }
                }
                // Returning true consumes every event, so the item view gets no click handling of
                // its own.
                return true;
            }
        };

        // Add a touch listener to the view
        // The touch listener passes its events on to the gesture detector
        // Finally handle long press
        holder.layoutEffect.setOnTouchListener(touchListener);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no items.
        if(mDataset != null)
            return mDataset.size();
        else
            return 0;
    }

    /**
     * Clears the selection index and greys the item recorded by the last voice long press. Views
     * recolored by handleColorText are tracked separately and are left unchanged here.
     */
    public void resetCurrentIndex(Context context) {
        mCurrentIndex = -1;

        if (holderLayoutEffectPrev != null) {
            int colorTextNormal = context.getColor(R.color.dm_color_gray);

            TextView dataTextViewPrev = holderLayoutEffectPrev.findViewById(R.id.text_view_effect_name);
            dataTextViewPrev.setTextColor(colorTextNormal);

            ImageView imageViewEffectPrev = holderLayoutEffectPrev.findViewById(R.id.button_effect);
            imageViewEffectPrev.setColorFilter(colorTextNormal, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Replaces the list and listener without notifying the RecyclerView, so the caller must
     * request a refresh before the new list is shown.
     */
    public void setDataset(List<Effect> dataset, EffectEventListener eventListener) {
        mDataset = dataset;
        this.eventListener = eventListener;
    }
    /**
     * Takes effect only when items are bound again, through the visibility check in
     * onBindViewHolder.
     */
    public void setShowEffectsNames(boolean visible) {
        mShowEffectsNames = visible;
    }
}
