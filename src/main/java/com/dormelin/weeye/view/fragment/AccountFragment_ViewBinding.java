/*
 * Finds AccountFragment's views in the source view and stores them on the fragment's fields.
 * Clicks on six views go to one debounced listener that calls onViewClicked with the clicked view.
 * Those six views are also kept here so unbind can detach their listeners. unbind nulls every
 * field it set and may run only once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** ButterKnife binding of AccountFragment: its views and the clicks handled by onViewClicked. */
public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View userInformationLayoutView;

  private View moreLayoutView;

  private View changeLanguageView;

  private View simpleDraweeViewHeadView;

  private View testNetworkView;

  private View debugSwitchView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // A single listener is shared by all six views. Debouncing stops a quick double tap from
    // calling onViewClicked twice.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws when the id is missing from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead' and method 'onViewClicked'");
    // castView fails when the view is not a SimpleDraweeView, so a layout change that alters the
    // view's type surfaces here.
    target.simpleDraweeViewHead = Utils.castView(view, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    simpleDraweeViewHeadView = view;
    view.setOnClickListener(onViewClicked);
    // These views only get fields, with no click handling.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.newUI = Utils.findRequiredViewAsType(source, R.id.new_ui, "field 'newUI'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.change_language, "field 'changeLanguageLayout' and method 'onViewClicked'");
    target.changeLanguageLayout = Utils.castView(view, R.id.change_language, "field 'changeLanguageLayout'", LinearLayout.class);
    changeLanguageView = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.test_network, "field 'layoutTestNetwork' and method 'onViewClicked'");
    target.layoutTestNetwork = Utils.castView(view, R.id.test_network, "field 'layoutTestNetwork'", LinearLayout.class);
    testNetworkView = view;
    view.setOnClickListener(onViewClicked);
    // These three are typed as plain View, so no cast is made.
    target.layoutAppDebug = Utils.findRequiredView(source, R.id.layoutAppDebug, "field 'layoutAppDebug'");
    target.layoutUploadLog = Utils.findRequiredView(source, R.id.layoutUploadLog, "field 'layoutUploadLog'");
    target.uploadJNILog = Utils.findRequiredView(source, R.id.upload_jni_log, "field 'uploadJNILog'");
    // This view and the next two only get the click listener and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.user_information_layout, "method 'onViewClicked'");
    userInformationLayoutView = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    moreLayoutView = view;
    view.setOnClickListener(onViewClicked);
    // This id is given as a raw number and bound only to the click handler.
    view = Utils.findRequiredView(source, 2131298457, "method 'onViewClicked'");
    debugSwitchView = view;
    view.setOnClickListener(onViewClicked);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views once they are destroyed.
    target.simpleDraweeViewHead = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.newUI = null;
    target.changeLanguageLayout = null;
    target.layoutTestNetwork = null;
    target.layoutAppDebug = null;
    target.layoutUploadLog = null;
    target.uploadJNILog = null;

    // The listeners hold the fragment, so they are removed before the view references are dropped.
    userInformationLayoutView.setOnClickListener(null);
    userInformationLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    simpleDraweeViewHeadView.setOnClickListener(null);
    simpleDraweeViewHeadView = null;
    testNetworkView.setOnClickListener(null);
    testNetworkView = null;
    debugSwitchView.setOnClickListener(null);
    debugSwitchView = null;
  }
}
