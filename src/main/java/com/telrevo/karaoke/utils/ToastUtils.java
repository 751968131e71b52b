/*
 * Shows toasts whose view is a custom TextView: white 14sp text on the toast_rect background,
 * padded 20 by 12 dp and centred on screen. Every overload ends in showToast, with the short
 * duration except in showLong and in the overload that takes a duration.
 */
package com.telrevo.karaoke.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevo.karaoke.R;

import androidx.core.content.ContextCompat;

public class ToastUtils
{
    public static void show(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, int duration) {
        // An empty message shows nothing.
        if (message.isEmpty())
            return;
        TextView toastTextView = new TextView(context);
        // Pixel size of 1dp, truncated before scaling; at density 2.625 it is 2, so the horizontal
        // padding is 40 px.
        int  padding1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());
        int  paddingHorizontal = padding1 * 20;
        int  paddingVertical = padding1 * 12;
        toastTextView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toastTextView.setGravity(Gravity.LEFT);
        toastTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        toastTextView.setText(message);
        toastTextView.setBackgroundResource(R.drawable.toast_rect);
        // makeText supplies the toast, whose default view is then replaced by toastTextView.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastTextView);
        toast.show();
    }

    public static void show(Context context, String str) {
        showToast(context, str, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // Resolves the string resource in the context's current locale before showing it.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
