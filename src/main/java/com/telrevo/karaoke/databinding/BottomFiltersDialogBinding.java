/*
 * Wraps the bottom_filters_dialog layout so callers reach its nine child views through typed final
 * fields instead of repeated id lookups. A caller either uses inflate, which builds the layout and
 * hands its root to bind, or calls bind on a view tree it already holds. bind resolves every
 * required id under the root, and builds the object only when all of them resolve. The fields
 * never change afterwards, so one instance stays tied to one view tree. The first lookup that
 * fails stops construction with an exception naming that id.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class BottomFiltersDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayoutFilters;

  @NonNull
  public final RelativeLayout centerLayoutFilters;

  @NonNull
  public final RelativeLayout closeLayoutFilters;

  @NonNull
  public final CustomViewPager customViewPagerFilters;

  /**
   * Held as a plain View because bind does no cast on this lookup, so any view class with this id
   * satisfies it.
   */
  @NonNull
  public final View horizontalSeperatorFilters;

  @NonNull
  public final ImageView noneFilters;

  @NonNull
  public final RelativeLayout parentNoneFilters;

  @NonNull
  public final SeekBar seekBarFilters;

  @NonNull
  public final TextView seekBarProgressFilters;

  /**
   * Takes views that bind has already checked; bind is the only caller, which is what keeps every
   * NonNull field promise true.
   */
  private BottomFiltersDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLayoutFilters, @NonNull RelativeLayout centerLayoutFilters,
      @NonNull RelativeLayout closeLayoutFilters, @NonNull CustomViewPager customViewPagerFilters,
      @NonNull View horizontalSeperatorFilters, @NonNull ImageView noneFilters,
      @NonNull RelativeLayout parentNoneFilters, @NonNull SeekBar seekBarFilters,
      @NonNull TextView seekBarProgressFilters) {
    this.rootView = rootView;
    this.bottomLayoutFilters = bottomLayoutFilters;
    this.centerLayoutFilters = centerLayoutFilters;
    this.closeLayoutFilters = closeLayoutFilters;
    this.customViewPagerFilters = customViewPagerFilters;
    this.horizontalSeperatorFilters = horizontalSeperatorFilters;
    this.noneFilters = noneFilters;
    this.parentNoneFilters = parentNoneFilters;
    this.seekBarFilters = seekBarFilters;
    this.seekBarProgressFilters = seekBarProgressFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFiltersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the root gets no layout params from a container and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFiltersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit that container.
    // attachToRoot stays false so the optional addView below is done here, and the value returned
    // is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_filters_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFiltersDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message reports it.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below and skips the
    // remaining lookups, so only the first missing id in this order is reported.
    missingId: {
      id = R.id.bottomLayoutFilters;
      // If the id exists but belongs to a view of another class, this cast throws
      // ClassCastException instead of the missing-id error.
      RelativeLayout bottomLayoutFilters = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutFilters == null) {
        break missingId;
      }

      id = R.id.centerLayoutFilters;
      RelativeLayout centerLayoutFilters = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayoutFilters == null) {
        break missingId;
      }

      id = R.id.closeLayoutFilters;
      RelativeLayout closeLayoutFilters = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeLayoutFilters == null) {
        break missingId;
      }

      id = R.id.customViewPagerFilters;
      CustomViewPager customViewPagerFilters = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPagerFilters == null) {
        break missingId;
      }

      id = R.id.horizontalSeperatorFilters;
      View horizontalSeperatorFilters = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeperatorFilters == null) {
        break missingId;
      }

      id = R.id.none_filters;
      ImageView noneFilters = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noneFilters == null) {
        break missingId;
      }

      id = R.id.parent_none_filters;
      RelativeLayout parentNoneFilters = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentNoneFilters == null) {
        break missingId;
      }

      id = R.id.seekBarFilters;
      SeekBar seekBarFilters = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarFilters == null) {
        break missingId;
      }

      id = R.id.seekBarProgressFilters;
      TextView seekBarProgressFilters = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressFilters == null) {
        break missingId;
      }

      // This cast requires the root itself to be a ConstraintLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new BottomFiltersDialogBinding((ConstraintLayout) rootView, bottomLayoutFilters,
          centerLayoutFilters, closeLayoutFilters, customViewPagerFilters,
          horizontalSeperatorFilters, noneFilters, parentNoneFilters, seekBarFilters,
          seekBarProgressFilters);
    }
    // getResourceName gives the full name in the form package:id/entry. For example, if
    // bottomLayoutFilters resolves but centerLayoutFilters does not, the loop breaks at the second
    // check and the message ends in id/centerLayoutFilters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
