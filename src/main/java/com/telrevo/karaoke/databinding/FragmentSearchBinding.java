/*
 * Binds the search fragment layout to fields for a search EditText, clear and icon images, a
 * CustomViewPager, a RecyclerView, a title and several RelativeLayout containers. The inflate
 * overloads create the view tree and pass its root to bind. bind takes the root directly as the
 * background field and then looks up ten children in a fixed order. It constructs the binding only
 * when all of them are found. The first missing child stops the lookups and is reported as a
 * NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so background and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchClear;

  /**
   * Typed as plain View, so any widget class under this id is accepted without a cast.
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

  /**
   * Private, so the only way to obtain an instance is bind, after all null checks.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull CustomViewPager pager, @NonNull EditText search,
      @NonNull ImageView searchClear, @NonNull View searchClick,
      @NonNull RelativeLayout searchHeaderLayout, @NonNull ImageView searchIV,
      @NonNull RelativeLayout searchLayout, @NonNull RecyclerView tabsSearchRecyclerView,
      @NonNull TextView title, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so that the returned view is the layout root. parent
    // only supplies layout params, and it must be non-null when attachToParent is true because it
    // receives the root next.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a RelativeLayout throws
   * ClassCastException ahead of any missing-child error.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The root view doubles as the background layout.
    RelativeLayout background = (RelativeLayout) rootView;
    int id;
    missingId: {
      // Lookups run in a fixed order: with pager and search found but searchClear absent, id is
      // R.id.searchClear at the break, and that name is reported.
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
      // No cast is needed here, since the field is a plain View.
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

      // rootView is passed twice, as root and as background, which is why both fields refer to one
      // view.
      return new FragmentSearchBinding((RelativeLayout) rootView, background, pager, search,
          searchClear, searchClick, searchHeaderLayout, searchIV, searchLayout,
          tabsSearchRecyclerView, title, titleLayout);
    }
    // getResourceName turns the last assigned id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
