/*
 * Collects the views of the action sheet layout into one object with final, typed fields, so
 * callers reach the list, title and close areas without doing their own lookups. Both inflate
 * overloads inflate R.layout.action_sheet_layout and pass the root to bind. bind looks up each
 * required child in a fixed order and either builds the binding or throws, naming the first ID it
 * could not find. The fields are set once in the private constructor, so a binding always refers
 * to the view tree it was built from.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ActionSheetLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as actionSheetLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionSheetLayout;

  @NonNull
  public final ListView actionSheetList;

  @NonNull
  public final RelativeLayout actionSheetListLayout;

  @NonNull
  public final RelativeLayout actionSheetListLayoutGlobal;

  @NonNull
  public final RelativeLayout closeActionSheetLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleTV;

  /**
   * Private, so instances come only from bind, which has already rejected any null child.
   */
  private ActionSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionSheetLayout, @NonNull ListView actionSheetList,
      @NonNull RelativeLayout actionSheetListLayout,
      @NonNull RelativeLayout actionSheetListLayoutGlobal,
      @NonNull RelativeLayout closeActionSheetLayout, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.actionSheetLayout = actionSheetLayout;
    this.actionSheetList = actionSheetList;
    this.actionSheetListLayout = actionSheetListLayout;
    this.actionSheetListLayoutGlobal = actionSheetListLayoutGlobal;
    this.closeActionSheetLayout = closeActionSheetLayout;
    this.titleLayout = titleLayout;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent here only shapes the root's layout
    // params. Attaching is done by hand below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.action_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is actionSheetLayout, so it is taken by cast rather than looked up as a
      // child; a root that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout actionSheetLayout = (RelativeLayout) rootView;

      // Each lookup stores its ID in id before searching, so after a break id holds the ID that
      // failed. For example, if actionSheetList and actionSheetListLayout resolve but
      // actionSheetListLayoutGlobal does not, the message names actionSheetListLayoutGlobal.
      id = R.id.actionSheetList;
      ListView actionSheetList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (actionSheetList == null) {
        break missingId;
      }

      id = R.id.actionSheetListLayout;
      RelativeLayout actionSheetListLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSheetListLayout == null) {
        break missingId;
      }

      id = R.id.actionSheetListLayoutGlobal;
      RelativeLayout actionSheetListLayoutGlobal = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSheetListLayoutGlobal == null) {
        break missingId;
      }

      id = R.id.closeActionSheetLayout;
      RelativeLayout closeActionSheetLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeActionSheetLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActionSheetLayoutBinding((RelativeLayout) rootView, actionSheetLayout,
          actionSheetList, actionSheetListLayout, actionSheetListLayoutGlobal, closeActionSheetLayout,
          titleLayout, titleTV);
    }
    // Reached only by a break out of the labelled block; getResourceName turns the numeric ID into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
