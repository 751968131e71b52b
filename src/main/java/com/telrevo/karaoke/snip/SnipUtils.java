/*
 * Applies the selected or unselected look to a snip row. select gives the name the selected
 * rounded background and white text and sets the coloured crown on the VIP view; unselect uses the
 * unselected background, the snip_unselected colour and the grayed crown.
 */
package com.telrevo.karaoke.snip;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrevo.karaoke.R;

public class SnipUtils {

    public static void select(Context context, ConstraintLayout parent, AppCompatTextView name, AppCompatImageView vip) {
        name.setBackgroundResource(R.drawable.rounded_snip_selected);
        name.setTextColor(context.getColor(R.color.white));
        vip.setBackgroundResource(R.drawable.ic_vip_crown);
    }

    public static void unselect(Context context, ConstraintLayout parent, AppCompatTextView name, AppCompatImageView vip) {
        name.setBackgroundResource(R.drawable.rounded_snip_unselected);
        name.setTextColor(context.getColor(R.color.snip_unselected));
        vip.setBackgroundResource(R.drawable.ic_vip_crown_grayed);
    }
}
