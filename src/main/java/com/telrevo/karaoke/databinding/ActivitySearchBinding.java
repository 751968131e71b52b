/*
 * Binds the activity_search layout: a RelativeLayout root with back controls, a search field with
 * its clear and click views, a header, a title, a tab RecyclerView and a CustomViewPager. inflate
 * creates the tree and passes it to bind, which fetches twelve children in a fixed order and stops
 * at the first missing one, throwing an exception that carries its resource name. Only bind calls
 * the private constructor, so every field of a returned binding is non-null, and background is the
 * root itself.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

/** The binding overlay for R.layout.activity_search. */
public final class ActivitySearchBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backLayout;

  /**
   * Same object as rootView, typed as RelativeLayout; bind looks up no child for it.
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * A CustomViewPager from this app's ui package; bind casts the found child to it, so a different
   * view class under this ID throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchClear;

  /**
   * Typed as plain View, so bind accepts whatever view carries this ID without a cast.
   */
  @NonNull
  public final View searchClick;

  @NonNull
  public final RelativeLayout searchHeaderLayout;

  @NonNull
  public final ImageView searchIV;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView tabsSearchRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout backLayout, @NonNull RelativeLayout background,
      @NonNull CustomViewPager pager, @NonNull EditText search, @NonNull ImageView searchClear,
      @NonNull View searchClick, @NonNull RelativeLayout searchHeaderLayout,
      @NonNull ImageView searchIV, @NonNull RelativeLayout searchLayout,
      @NonNull RecyclerView tabsSearchRecyclerView, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.background = background;
    this.pager = pager;
    this.search = search;
    this.searchClear = searchClear;
    this.searchClick = searchClick;
    this.searchHeaderLayout = searchHeaderLayout;
    this.searchIV = searchIV;
    this.searchLayout = searchLayout;
    this.tabsSearchRecyclerView = tabsSearchRecyclerView;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each step stores the ID before its lookup, so after a break this variable names the first
    // missing child; for example, if search is absent the message names search, even when later
    // views are absent too.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backLayout;
      RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step cannot fail because a view is absent,
      // but the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.pager;
      CustomViewPager pager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageView searchClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.searchClick;
      View searchClick = ViewBindings.findChildViewById(rootView, id);
      if (searchClick == null) {
        break missingId;
      }

      id = R.id.searchHeaderLayout;
      RelativeLayout searchHeaderLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderLayout == null) {
        break missingId;
      }

      id = R.id.searchIV;
      ImageView searchIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIV == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tabsSearchRecyclerView;
      RecyclerView tabsSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabsSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, backButton, backLayout,
          background, pager, search, searchClear, searchClick, searchHeaderLayout, searchIV,
          searchLayout, tabsSearchRecyclerView, title, titleLayout);
    }
    // Reached only through a break; getResourceName turns the stored ID into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
