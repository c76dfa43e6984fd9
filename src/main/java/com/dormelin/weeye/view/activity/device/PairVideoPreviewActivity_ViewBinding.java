/*
 * Binds the preview activity's views by id for ButterKnife and wires five clickable views to its
 * OnClickView. The views that take clicks are remembered in fields so unbind can detach their
 * listeners. The constructor assigns each target field after the base binding runs. unbind clears
 * every field, removes the listeners and finally calls the base unbind.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;

public class PairVideoPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PairVideoPreviewActivity target;

  /**
   * These five views exist only so unbind can remove their click listeners; two of them have no
   * field on the activity.
   */
  private View llPreviewView;
  private View ivScreenShotView;
  private View btnRefreshView;
  private View ivBackLandView;
  private View rlCloudControlBackView;

  /**
   * The decor-view lookup assumes the layout is already inflated into the window.
   */
  public PairVideoPreviewActivity_ViewBinding(PairVideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairVideoPreviewActivity_ViewBinding(final PairVideoPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView followed by castView is used because the same view serves as both a typed
    // field and a click source. The text names both so a lookup error mentions both uses.
    view = Utils.findRequiredView(source, R.id.ll_preview, "field 'mLlPreview' and method 'OnClickView'");
    target.mLlPreview = Utils.castView(view, R.id.ll_preview, "field 'mLlPreview'", RelativeLayout.class);
    llPreviewView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, then passes the view to OnClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // A missing id or a class mismatch makes the lookup throw, naming the quoted field.
    target.mScaleLayout = Utils.findRequiredViewAsType(source, R.id.sl_scale_layout_preview, "field 'mScaleLayout'", ScaleLayout.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.mPreviewSmallLayout = Utils.findRequiredViewAsType(source, R.id.cd_preview_small, "field 'mPreviewSmallLayout'", CardView.class);
    target.surfaceMotionLayout = Utils.findRequiredViewAsType(source, R.id.preview_content_layout, "field 'surfaceMotionLayout'", MultipleSurfaceMotionLayout.class);
    // Both small surfaces are bound as PairPPSGLSurfaceView; the left and right sides are separate
    // ids.
    target.smallSurfaceLeft = Utils.findRequiredViewAsType(source, R.id.surface_small_left, "field 'smallSurfaceLeft'", PairPPSGLSurfaceView.class);
    target.smallSurfaceRight = Utils.findRequiredViewAsType(source, R.id.surface_small_right, "field 'smallSurfaceRight'", PairPPSGLSurfaceView.class);
    target.smallSurfaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_surface_small_layout, "field 'smallSurfaceLayout'", LinearLayout.class);
    target.mSmallSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.small_surface_frame, "field 'mSmallSurfaceFrame'", PorterDuffXFerModeView.class);
    target.mPreViewControlLayout = Utils.findRequiredViewAsType(source, R.id.fl_preview_control, "field 'mPreViewControlLayout'", FrameLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", RelativeLayout.class);
    target.mToolbarLayoutLand = Utils.findRequiredViewAsType(source, R.id.toolbar_land, "field 'mToolbarLayoutLand'", ConstraintLayout.class);
    target.mPreviewInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_preview_info_layout, "field 'mPreviewInfoLayout'", ConstraintLayout.class);
    target.mNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'mNetSpeed'", AppCompatTextView.class);
    target.mWifiSmall = Utils.findRequiredViewAsType(source, R.id.iv_wifi_small, "field 'mWifiSmall'", AppCompatImageView.class);
    target.iv_electricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'iv_electricity'", ImageView.class);
    target.lowBatteryWarningTv = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_warning, "field 'lowBatteryWarningTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'ivScreenShot' and method 'OnClickView'");
    target.ivScreenShot = Utils.castView(view, R.id.iv_screen_shot, "field 'ivScreenShot'", SimpleDraweeView.class);
    ivScreenShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.ivScreenShotVideo = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot_video, "field 'ivScreenShotVideo'", ImageView.class);
    target.ll_rec = Utils.findRequiredViewAsType(source, R.id.ll_rec, "field 'll_rec'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_time_progress = Utils.findRequiredViewAsType(source, R.id.rl_time_progress, "field 'rl_time_progress'", RelativeLayout.class);
    // Bound as a plain View without a cast, so any view class in the layout works here.
    target.loadingView = Utils.findRequiredView(source, R.id.preview_loading_view, "field 'loadingView'");
    target.loadingStateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'loadingStateDescTv'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name_land, "field 'mDeviceName'", AppCompatTextView.class);
    // Also left uncast, because the field only needs the View type.
    target.rl_cloud_control = Utils.findRequiredView(source, R.id.rl_cloud_control, "field 'rl_cloud_control'");
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    target.rv_cloud_land = Utils.findRequiredViewAsType(source, R.id.rv_cloud_land, "field 'rv_cloud_land'", PTZRoundView.class);
    target.rv_prefabrication = Utils.findRequiredViewAsType(source, R.id.rv_prefabrication, "field 'rv_prefabrication'", RecyclerView.class);
    target.tv_prefabrication_opt = Utils.findRequiredViewAsType(source, R.id.tv_prefabrication_opt, "field 'tv_prefabrication_opt'", TextView.class);
    target.tv_tour = Utils.findRequiredViewAsType(source, R.id.tv_tour, "field 'tv_tour'", TextView.class);
    target.tv_next_prefabrication = Utils.findRequiredViewAsType(source, R.id.tv_next_prefabrication, "field 'tv_next_prefabrication'", TextView.class);
    target.tv_add_prefabrication = Utils.findRequiredViewAsType(source, R.id.tv_add_prefabrication, "field 'tv_add_prefabrication'", TextView.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    target.ll_input_pwd = Utils.findRequiredViewAsType(source, R.id.ll_input_pwd, "field 'll_input_pwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'OnClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Only a click handler is attached; the activity keeps no field for the landscape back view.
    view = Utils.findRequiredView(source, R.id.iv_back_land, "method 'OnClickView'");
    ivBackLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Same as the landscape back view: bound for its click only.
    view = Utils.findRequiredView(source, R.id.rl_cloud_control_back, "method 'OnClickView'");
    rlCloudControlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairVideoPreviewActivity target = this.target;
    // A second unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so stale view references cannot outlive the
    // binding.
    target.mLlPreview = null;
    target.mScaleLayout = null;
    target.ivSubmit = null;
    target.mPreviewSmallLayout = null;
    target.surfaceMotionLayout = null;
    target.smallSurfaceLeft = null;
    target.smallSurfaceRight = null;
    target.smallSurfaceLayout = null;
    target.mSmallSurfaceFrame = null;
    target.mPreViewControlLayout = null;
    target.mToolbarLayout = null;
    target.mToolbarLayoutLand = null;
    target.mPreviewInfoLayout = null;
    target.mNetSpeed = null;
    target.mWifiSmall = null;
    target.iv_electricity = null;
    target.lowBatteryWarningTv = null;
    target.ivScreenShot = null;
    target.ivScreenShotVideo = null;
    target.ll_rec = null;
    target.tv_time = null;
    target.rl_time_progress = null;
    target.loadingView = null;
    target.loadingStateDescTv = null;
    target.tvReconnectionDes = null;
    target.mDeviceName = null;
    target.rl_cloud_control = null;
    target.rv_cloud = null;
    target.rv_cloud_land = null;
    target.rv_prefabrication = null;
    target.tv_prefabrication_opt = null;
    target.tv_tour = null;
    target.tv_next_prefabrication = null;
    target.tv_add_prefabrication = null;
    target.tvSleep = null;
    target.img_black = null;
    target.ll_input_pwd = null;
    target.btn_refresh = null;

    // Removing the listeners drops the anonymous click objects, which each hold the activity,
    // before the view references are released.
    llPreviewView.setOnClickListener(null);
    llPreviewView = null;
    ivScreenShotView.setOnClickListener(null);
    ivScreenShotView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivBackLandView.setOnClickListener(null);
    ivBackLandView = null;
    rlCloudControlBackView.setOnClickListener(null);
    rlCloudControlBackView = null;

    // The base unbind runs last so the base class clears its own fields after the subclass ones.
    super.unbind();
  }
}
