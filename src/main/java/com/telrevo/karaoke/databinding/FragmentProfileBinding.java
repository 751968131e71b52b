/*
 * Binds the profile fragment layout, whose root is a RelativeLayout, to fields for a
 * CustomViewPager and a TabLayout. inflate builds the view tree and passes its root to bind, which
 * looks up both children, casts them and constructs the binding. A missing child ends in a
 * NullPointerException that names its resource, so a returned binding never holds null fields.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager customViewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.customViewPager = customViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root. parent only supplies layout
    // params, and it must be non-null when attachToParent is true because the root is added to it
    // next.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The pager is checked first, so if both children are missing, the pager is the one
      // reported.
      id = R.id.customViewPager;
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentProfileBinding((RelativeLayout) rootView, customViewPager, tabLayout);
    }
    // With the pager present but the tabs absent, id holds R.id.tabLayout and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
