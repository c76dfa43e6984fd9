/*
 * Binds the views of one intelligent detection item, rooted at a RelativeLayout, to typed fields.
 * The inflate overloads create the layout and pass its root to bind, which looks up six children
 * by ID in order. bind either builds the instance or throws, naming the first child that is
 * absent. switchAi is a SwitchButton from the base widget package, so a view of another class
 * under switch_ai throws ClassCastException at assignment.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.view.widget.SwitchButton;
import com.dormelin.weeye.R;

public final class IntelligentDetectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llAlphaPeople;

  @NonNull
  public final TextView name1;

  @NonNull
  public final SwitchButton switchAi;

  /**
   * Private; instances come only from bind, with every view already found.
   */
  private IntelligentDetectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon1, @NonNull RelativeLayout ll1, @NonNull LinearLayout llAi,
      @NonNull LinearLayout llAlphaPeople, @NonNull TextView name1,
      @NonNull SwitchButton switchAi) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.ll1 = ll1;
    this.llAi = llAi;
    this.llAlphaPeople = llAlphaPeople;
    this.name1 = name1;
    this.switchAi = switchAi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntelligentDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntelligentDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the view is attached below, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.intelligent_detection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntelligentDetectionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Breaking out leaves id on the failing lookup so the code after the block can name it.
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      RelativeLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = rootView.findViewById(id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_alpha_people;
      LinearLayout llAlphaPeople = rootView.findViewById(id);
      if (llAlphaPeople == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.switch_ai;
      SwitchButton switchAi = rootView.findViewById(id);
      if (switchAi == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even when all six children exist.
      return new IntelligentDetectionItemBinding((RelativeLayout) rootView, icon1, ll1, llAi,
          llAlphaPeople, name1, switchAi);
    }
    // Runs only after a break, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
