/*
 * Holds the views of the setting_up_experience_dialog layout: a progress indicator, two text views
 * and the root RelativeLayout. inflate creates the layout and hands it to bind. bind looks up the
 * three children and builds the instance, throwing a NullPointerException named after the first
 * absent ID.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class SettingUpExperienceDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircularProgressIndicator circularProgressIndicator;

    /**
     * Refers to the same object as rootView, since bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final RelativeLayout constraintLayoutSettingUpExperience;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView textViewProgressSettingUpExperiencePercentage;

    @NonNull
    public static SettingUpExperienceDialogBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingUpExperienceDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so that a given parent only supplies layout params;
        // when attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.setting_up_experience_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private SettingUpExperienceDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CircularProgressIndicator circularProgressIndicator,
            @NonNull RelativeLayout constraintLayoutSettingUpExperience,
            @NonNull TextView message,
            @NonNull TextView textViewProgressSettingUpExperiencePercentage
    ) {
        this.rootView = rootView;
        this.circularProgressIndicator = circularProgressIndicator;
        this.constraintLayoutSettingUpExperience = constraintLayoutSettingUpExperience;
        this.message = message;
        this.textViewProgressSettingUpExperiencePercentage = textViewProgressSettingUpExperiencePercentage;
    }

    @NonNull
    public static SettingUpExperienceDialogBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // Each failed lookup breaks out of this block to the throw after it; reaching the return
        // means all three children were found.
        missingId: {
            id = R.id.circularProgressIndicator;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.circularProgressIndicator);

            if (circularProgressIndicator == null)
                break missingId;

            // The root layout doubles as this container.
            RelativeLayout constraintLayoutSettingUpExperience = (RelativeLayout) rootView;

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);

            if (message == null)
                break missingId;

            id = R.id.text_view_progress_setting_up_experience_percentage;
            TextView textViewProgressSettingUpExperiencePercentage = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_progress_setting_up_experience_percentage);

            if (textViewProgressSettingUpExperiencePercentage == null)
                break missingId;

            // The root is passed twice, once as rootView for getRoot and once as the container
            // field. It is cast rather than searched because findChildViewById only looks below
            // the root, and the cast throws ClassCastException if the root is not a
            // RelativeLayout.
            return new SettingUpExperienceDialogBinding(
                    constraintLayoutSettingUpExperience,
                    circularProgressIndicator,
                    constraintLayoutSettingUpExperience,
                    message,
                    textViewProgressSettingUpExperiencePercentage
            );
        }
        // id still holds the ID whose lookup failed; for example, a missing message view gives a
        // message ending in a name of the form package:id/message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
