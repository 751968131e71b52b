/*
 * Holds non-null references to the views of the bg_task_layout layout: a CircleProgressbar, five
 * AppCompatTextViews, three ImageViews, nested Relative and Linear layouts and the RelativeLayout
 * root. inflate creates the tree and passes it to bind. bind checks the twelve children in
 * declaration order and stops at the first that is missing. Because the private constructor is
 * reached only when all twelve are found, every public field is usable right after inflate or bind
 * returns.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.telrevo.karaoke.R;

public final class BgTaskLayoutBinding implements ViewBinding {
    @NonNull
    public final CircleProgressbar bgCircleProgressbar;

    @NonNull
    public final AppCompatTextView bgProgressTV;

    @NonNull
    public final AppCompatTextView bgTaskCancel;

    @NonNull
    public final AppCompatTextView bgTaskFirstLine;

    @NonNull
    public final ImageView bgTaskIV;

    @NonNull
    public final RelativeLayout bgTaskIVLayout;

    @NonNull
    public final ImageView bgTaskLeftIV;

    @NonNull
    public final LinearLayout bgTaskMessageButtonsLayout;

    @NonNull
    public final RelativeLayout bgTaskMessageLayout;

    @NonNull
    public final AppCompatTextView bgTaskRetry;

    @NonNull
    public final ImageView bgTaskRightIV;

    @NonNull
    public final AppCompatTextView bgTaskSecondLine;

    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it so callers can add or
     * show the whole layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static BgTaskLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflating with no parent leaves the root without layout params from its XML, so its size
        // attributes take effect only once a caller adds it with suitable params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BgTaskLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, is used only to build the root's layout params. Attaching stays
        // false so LayoutInflater returns the new root, which bind needs to search and cast.
        View inflate = layoutInflater.inflate(R.layout.bg_task_layout, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true and viewGroup null, this throws NullPointerException before
            // bind runs.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes the root first, then the twelve children in the same order bind finds them. Only bind
     * calls it, so no field can be set to null from outside.
     */
    private BgTaskLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull CircleProgressbar circleProgressbar, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout3, @NonNull AppCompatTextView appCompatTextView4, @NonNull ImageView imageView3, @NonNull AppCompatTextView appCompatTextView5) {
        this.rootView = relativeLayout;
        this.bgCircleProgressbar = circleProgressbar;
        this.bgProgressTV = appCompatTextView;
        this.bgTaskCancel = appCompatTextView2;
        this.bgTaskFirstLine = appCompatTextView3;
        this.bgTaskIV = imageView;
        this.bgTaskIVLayout = relativeLayout2;
        this.bgTaskLeftIV = imageView2;
        this.bgTaskMessageButtonsLayout = linearLayout;
        this.bgTaskMessageLayout = relativeLayout3;
        this.bgTaskRetry = appCompatTextView4;
        this.bgTaskRightIV = imageView3;
        this.bgTaskSecondLine = appCompatTextView5;
    }

    @NonNull
    public static BgTaskLayoutBinding bind(@NonNull View view) {
        // i always names the lookup in progress, and no later child is searched once one is
        // missing. For example, if the first five children exist but bgTaskIVLayout does not, the
        // exception names bgTaskIVLayout.
        int i = R.id.bgCircleProgressbar;
        // findChildViewById searches the root's descendants but never matches the root itself, so
        // the root is never one of these IDs.
        CircleProgressbar circleProgressbar = (CircleProgressbar) ViewBindings.findChildViewById(view, R.id.bgCircleProgressbar);
        if (circleProgressbar != null) {
            i = R.id.bgProgressTV;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bgProgressTV);
            if (appCompatTextView != null) {
                i = R.id.bgTaskCancel;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bgTaskCancel);
                if (appCompatTextView2 != null) {
                    i = R.id.bgTaskFirstLine;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bgTaskFirstLine);
                    if (appCompatTextView3 != null) {
                        i = R.id.bgTaskIV;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bgTaskIV);
                        if (imageView != null) {
                            i = R.id.bgTaskIVLayout;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bgTaskIVLayout);
                            if (relativeLayout != null) {
                                i = R.id.bgTaskLeftIV;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.bgTaskLeftIV);
                                if (imageView2 != null) {
                                    i = R.id.bgTaskMessageButtonsLayout;
                                    // The cast fixes the expected type: a view with this ID that
                                    // is not a LinearLayout throws ClassCastException rather than
                                    // the missing-view exception.
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bgTaskMessageButtonsLayout);
                                    if (linearLayout != null) {
                                        i = R.id.bgTaskMessageLayout;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bgTaskMessageLayout);
                                        if (relativeLayout2 != null) {
                                            i = R.id.bgTaskRetry;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bgTaskRetry);
                                            if (appCompatTextView4 != null) {
                                                i = R.id.bgTaskRightIV;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.bgTaskRightIV);
                                                if (imageView3 != null) {
                                                    i = R.id.bgTaskSecondLine;
                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bgTaskSecondLine);
                                                    if (appCompatTextView5 != null) {
                                                        // The root is cast to RelativeLayout only here,
                                                        // after all twelve children are found, so a root of
                                                        // another type fails at this point with
                                                        // ClassCastException.
                                                        return new BgTaskLayoutBinding((RelativeLayout) view, circleProgressbar, appCompatTextView, appCompatTextView2, appCompatTextView3, imageView, relativeLayout, imageView2, linearLayout, relativeLayout2, appCompatTextView4, imageView3, appCompatTextView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the ID in i into a
        // package:type/entry name, so the message shows which view the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
