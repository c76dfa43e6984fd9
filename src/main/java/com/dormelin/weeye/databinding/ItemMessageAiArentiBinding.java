/*
 * Binds the views of an AI message item whose root RelativeLayout also serves as layoutAlarmItem.
 * bind looks up the type icon and the content text by ID and throws, naming the first one missing.
 * The alarm item container needs no lookup because it is the root itself.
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
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class ItemMessageAiArentiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivType;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout layoutAlarmItem;

  @NonNull
  public final TextView tvContent;

  private ItemMessageAiArentiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivType,
      @NonNull RelativeLayout layoutAlarmItem, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.layoutAlarmItem = layoutAlarmItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAiArentiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAiArentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_ai_arenti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAiArentiBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivType;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      // Cast before tvContent is looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even if tvContent is missing, while a missing ivType is reported before
      // either.
      RelativeLayout layoutAlarmItem = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemMessageAiArentiBinding((RelativeLayout) rootView, ivType, layoutAlarmItem,
          tvContent);
    }
    // Only ivType or tvContent can end up here, since layoutAlarmItem is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
