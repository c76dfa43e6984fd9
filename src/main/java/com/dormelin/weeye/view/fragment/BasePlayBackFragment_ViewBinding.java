/*
 * Uses Butter Knife to wire the views of a playback layout into the fields of BasePlayBackFragment
 * and to route clicks on eleven of those views to the fragment's click handlers. The constructor
 * looks up each view by resource id inside the given source view and casts it where the field has
 * a specific type. It also keeps its own reference to each clickable view so that the listener can
 * be removed later. unbind() reverses this: it clears the fragment's fields, detaches the
 * listeners and drops the held references. It may run only once per binding object.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.widget.MultipleIjkMotionLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;

public class BasePlayBackFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private BasePlayBackFragment target;

  /**
   * This and each View field below it holds one clickable view found in the constructor. It is
   * kept only so that unbind() can clear that view's click listener after the fragment's own
   * fields are nulled.
   */
  private View rulerScaleView;

  private View videoPauseView;

  private View screenShotView;

  private View cloudAlarmBackView;

  private View inputPwdView;

  private View cloudEncryptedView;

  private View refreshView;

  private View cardDeleteView;

  private View promotionCardView;

  private View backLandView;

  private View closeView;

  /**
   * Fails on the first id that is missing from source, or whose view has the wrong type. Utils
   * throws IllegalStateException, and the message names the field or method from the description
   * string. So the layout must contain every id used here, with a compatible widget type.
   */
  public BasePlayBackFragment_ViewBinding(BasePlayBackFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it is found uncast, cast into the fragment field if there
    // is one, copied into the matching member field, and then given a listener.
    View view;
    target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.ll_sd_play_back, "field 'mLlPreview'", RelativeLayout.class);
    target.mPreviewSmallLayout = Utils.findRequiredViewAsType(source, R.id.cd_sd_play_back_small, "field 'mPreviewSmallLayout'", CardView.class);
    target.surfaceMotionLayout = Utils.findRequiredViewAsType(source, R.id.sd_play_back_content_layout, "field 'surfaceMotionLayout'", MultipleSurfaceMotionLayout.class);
    target.ikjMotionLayout = Utils.findRequiredViewAsType(source, R.id.cloud_play_back_content_layout, "field 'ikjMotionLayout'", MultipleIjkMotionLayout.class);
    target.mTimeAxisLayout = Utils.findRequiredViewAsType(source, R.id.fl_time_axis, "field 'mTimeAxisLayout'", FrameLayout.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.rl_ruler_view, "field 'mRulerView'", RulerView.class);
    // This click is routed to onClickView with a lower-case o. Every other clickable view below
    // goes to OnClickView instead; both are methods on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_ruler_scale, "field 'mRulerScale' and method 'onClickView'");
    target.mRulerScale = Utils.castView(view, R.id.iv_ruler_scale, "field 'mRulerScale'", ImageView.class);
    rulerScaleView = view;
    // A DebouncingOnClickListener ignores a click that arrives before handling of the previous
    // click has been re-enabled on the main thread. So a rapid double tap reaches the fragment's
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rl_time_progress = Utils.findRequiredViewAsType(source, R.id.rl_time_progress, "field 'rl_time_progress'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mToolbarLayoutLand = Utils.findRequiredViewAsType(source, R.id.toolbar_land, "field 'mToolbarLayoutLand'", ConstraintLayout.class);
    target.mPreViewControlLayout = Utils.findRequiredViewAsType(source, R.id.fl_sd_play_back_control, "field 'mPreViewControlLayout'", FrameLayout.class);
    target.smallSurfaceLeft = Utils.findRequiredViewAsType(source, R.id.surface_small_left, "field 'smallSurfaceLeft'", PairPPSGLSurfaceView.class);
    target.smallSurfaceRight = Utils.findRequiredViewAsType(source, R.id.surface_small_right, "field 'smallSurfaceRight'", PairPPSGLSurfaceView.class);
    target.mScaleLayout = Utils.findRequiredViewAsType(source, R.id.sl_scale_layout_sd_play_back, "field 'mScaleLayout'", ScaleLayout.class);
    target.mSmallSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.small_surface_frame, "field 'mSmallSurfaceFrame'", PorterDuffXFerModeView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name_land, "field 'mDeviceName'", AppCompatTextView.class);
    // From here on, each clickable view gets its own anonymous listener instance. Each listener
    // captures target, so the views keep the fragment reachable until unbind() removes the
    // listeners.
    view = Utils.findRequiredView(source, R.id.chk_playback_playing, "field 'mVideoPause' and method 'OnClickView'");
    target.mVideoPause = Utils.castView(view, R.id.chk_playback_playing, "field 'mVideoPause'", ImageView.class);
    videoPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'ivScreenShot' and method 'OnClickView'");
    target.ivScreenShot = Utils.castView(view, R.id.iv_screen_shot, "field 'ivScreenShot'", SimpleDraweeView.class);
    screenShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.ivScreenShotVideo = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot_video, "field 'ivScreenShotVideo'", ImageView.class);
    target.ll_rec = Utils.findRequiredViewAsType(source, R.id.ll_rec, "field 'll_rec'", TextView.class);
    target.rl_alarm = Utils.findRequiredViewAsType(source, R.id.rl_alarm, "field 'rl_alarm'", RelativeLayout.class);
    target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
    // loadingView, noSdView, ll_tip and cloudEncryptedLl are bound as plain View with no type
    // check. Any widget type in the layout is therefore accepted for them.
    target.loadingView = Utils.findRequiredView(source, R.id.preview_loading_view, "field 'loadingView'");
    target.loadingStateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'loadingStateDescTv'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.alarmMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.alarm_msg_recyclerview, "field 'alarmMsgRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_alarm_cloud = Utils.findRequiredViewAsType(source, R.id.rl_alarm_cloud, "field 'rl_alarm_cloud'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_alarm_back, "field 'iv_cloud_alarm_back' and method 'OnClickView'");
    target.iv_cloud_alarm_back = Utils.castView(view, R.id.iv_cloud_alarm_back, "field 'iv_cloud_alarm_back'", ImageView.class);
    cloudAlarmBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_pwd, "field 'll_input_pwd' and method 'OnClickView'");
    target.ll_input_pwd = Utils.castView(view, R.id.ll_input_pwd, "field 'll_input_pwd'", LinearLayout.class);
    inputPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cloud_encrypted, "field 'cloudEncryptedLl' and method 'OnClickView'");
    // Assigned without castView, unlike the other clickable fields, because this field accepts a
    // plain View.
    target.cloudEncryptedLl = view;
    cloudEncryptedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'OnClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.noSdView = Utils.findRequiredView(source, R.id.v_no_sd, "field 'noSdView'");
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.rl_promotion_card = Utils.findRequiredViewAsType(source, R.id.rl_promotion_card, "field 'rl_promotion_card'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_delete, "field 'iv_card_delete' and method 'OnClickView'");
    target.iv_card_delete = Utils.castView(view, R.id.iv_card_delete, "field 'iv_card_delete'", ImageView.class);
    cardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // The whole promotion card is clickable, and iv_card_delete above is a separate click target.
    // Both report to OnClickView, which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.cv_promotion_card, "field 'cv_promotion_card' and method 'OnClickView'");
    target.cv_promotion_card = Utils.castView(view, R.id.cv_promotion_card, "field 'cv_promotion_card'", CardView.class);
    promotionCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.ll_tip = Utils.findRequiredView(source, R.id.ll_tip, "field 'll_tip'");
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // iv_back_land and tv_close are bound only for their clicks and get no field on the fragment.
    // The held references are therefore the only way unbind() can reach these two views.
    view = Utils.findRequiredView(source, R.id.iv_back_land, "method 'OnClickView'");
    backLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClickView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    BasePlayBackFragment target = this.target;
    // A second call finds target already null and throws here. It does not get as far as
    // dereferencing the listener references, which have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so that the binding stops referencing the fragment. The rest
    // of the method works through the local copy.
    this.target = null;

    // Each view field bound in the constructor is nulled, so the fragment holds no references into
    // the old view hierarchy once it is unbound.
    target.mLlPreview = null;
    target.mPreviewSmallLayout = null;
    target.surfaceMotionLayout = null;
    target.ikjMotionLayout = null;
    target.mTimeAxisLayout = null;
    target.mRulerView = null;
    target.mRulerScale = null;
    target.rl_time_progress = null;
    target.tv_time = null;
    target.mToolbarLayoutLand = null;
    target.mPreViewControlLayout = null;
    target.smallSurfaceLeft = null;
    target.smallSurfaceRight = null;
    target.mScaleLayout = null;
    target.mSmallSurfaceFrame = null;
    target.mDeviceName = null;
    target.mVideoPause = null;
    target.ivScreenShot = null;
    target.ivScreenShotVideo = null;
    target.ll_rec = null;
    target.rl_alarm = null;
    target.rv_alarm_list = null;
    target.loadingView = null;
    target.loadingStateDescTv = null;
    target.tvReconnectionDes = null;
    target.alarmMsgRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.rl_alarm_cloud = null;
    target.iv_cloud_alarm_back = null;
    target.ll_input_pwd = null;
    target.cloudEncryptedLl = null;
    target.btn_refresh = null;
    target.noSdView = null;
    target.tv_desc = null;
    target.rl_promotion_card = null;
    target.iv_card_delete = null;
    target.cv_promotion_card = null;
    target.ll_tip = null;
    target.iv_tip = null;
    target.tv_tip = null;

    // Listeners are removed through the held views, because the fragment fields for most of them
    // were just cleared and two never existed. This releases the anonymous listeners, and the
    // fragment they capture, from those views.
    rulerScaleView.setOnClickListener(null);
    rulerScaleView = null;
    videoPauseView.setOnClickListener(null);
    videoPauseView = null;
    screenShotView.setOnClickListener(null);
    screenShotView = null;
    cloudAlarmBackView.setOnClickListener(null);
    cloudAlarmBackView = null;
    inputPwdView.setOnClickListener(null);
    inputPwdView = null;
    cloudEncryptedView.setOnClickListener(null);
    cloudEncryptedView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    cardDeleteView.setOnClickListener(null);
    cardDeleteView = null;
    promotionCardView.setOnClickListener(null);
    promotionCardView = null;
    backLandView.setOnClickListener(null);
    backLandView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
