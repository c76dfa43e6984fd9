package com.dormelin.weeye.view.activity.device;

import android.view.View;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

/**
 * Passes layout resource i to OnBindView as the custom view of the wait dialog.
 */
class CloudShortVideoActivity$24 extends OnBindView<WaitDialog> {
    final CloudShortVideoActivity activity;

   CloudShortVideoActivity$24(CloudShortVideoActivity cloudShortVideoActivity, int i) {
      super(i);
      this.activity = cloudShortVideoActivity;
   }

    /**
     * Nothing is set on the inflated view, so the layout is shown exactly as defined.
     */
    @Override
    public void onBind(WaitDialog waitDialog, View v) {
    }
}
