/*
 * Wraps the activity_ai_details view tree in a view-binding holder. inflate builds the tree and
 * passes it to bind. bind looks up each required id in turn and either builds the holder or
 * throws, naming the first id it could not find. getRoot returns the RelativeLayout root, which is
 * what gets handed to setContentView or added to a parent.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * Holds the views of activity_ai_details: its own toolbar (the back icon inside the tappable iv)
 * and the grid of AI types. All are non-null once bind returns.
 */
public final class ActivityAiDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerViewAiType;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityAiDetailsBinding(@NonNull RelativeLayout rootView, @NonNull View iv,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerViewAiType, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivBack = ivBack;
    this.recyclerViewAiType = recyclerViewAiType;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_ai_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiDetailsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Any break skips the return and falls through to the error path, where id still holds the
    // lookup that failed. The lookups run in a fixed order, so only the first missing view in that
    // order is reported.
    missingId: {
      id = R.id.iv;
      View iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view_ai_type;
      RecyclerView recyclerViewAiType = rootView.findViewById(id);
      if (recyclerViewAiType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAiDetailsBinding((RelativeLayout) rootView, iv, ivBack, recyclerViewAiType,
          title, toolbar);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
