/*
 * Caches the views of one effect row so the adapter can bind data without repeated lookups.
 */
package com.telrevo.karaoke;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

class EffectViewHolder extends RecyclerView.ViewHolder {
    public ImageView buttonEffect;
    public TextView textViewName;
    public ConstraintLayout layoutEffect;
    public ProgressBar progressBar;
    public ImageView vip_icon;

    public EffectViewHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per holder; an id missing from the row layout leaves that field
        // null, and a view of another type throws ClassCastException here.
        this.buttonEffect = (ImageView) itemView.findViewById(R.id.button_effect);
        this.textViewName = (TextView) itemView.findViewById(R.id.text_view_effect_name);
        this.layoutEffect = (ConstraintLayout) itemView.findViewById(R.id.linear_layout_effect);
        this.progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar_effect_downloading);
        this.vip_icon=(ImageView) itemView.findViewById(R.id.ic_vip_icon);
    }
}
