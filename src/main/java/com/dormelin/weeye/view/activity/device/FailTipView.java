package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

/**
 * Passes layout resource layoutId to OnBindView as the custom view of the wait dialog.
 */
class FailTipView extends OnBindView<WaitDialog> {
    final CloudShortVideoActivity activity;

   FailTipView(CloudShortVideoActivity activity, int layoutId) {
      super(layoutId);
      this.activity = activity;
   }

    /**
     * Nothing is set on the inflated view, so the layout is shown exactly as defined.
     */
    @Override
    public void onBind(WaitDialog waitDialog, View v) {
    }
}
