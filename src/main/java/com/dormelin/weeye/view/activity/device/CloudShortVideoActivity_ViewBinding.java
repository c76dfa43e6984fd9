/*
 * Binds the views of a cloud short-video playback screen into the fields of a
 * CloudShortVideoActivity and routes clicks on nine of those views to its onClickView method. The
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type; a missing id or a wrong type fails the whole binding with an exception. The views that get
 * click listeners are also kept in private fields so that unbind can detach the listeners. The
 * order of use is fixed: construct once, then call unbind once; a second unbind throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.FlowLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.widget.media.IjkVideoView;

/**
 * Extends the base binding so that fields declared in the activity's base class are bound by super
 * before this class binds its own, and are released by super.unbind after this class has released
 * its own.
 */
public class CloudShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set for the life of the binding and cleared first in unbind; a null value is how unbind
   * detects that it has already run.
   */
  private CloudShortVideoActivity target;

  /**
   * This field and the eight below each hold a view that received a click listener in the
   * constructor, so unbind can remove that listener without looking the view up again.
   */
  private View btnRefreshView;

  private View ivForwardBottomView;

  private View ivPauseBottomView;

  private View ivBackwardBottomView;

  private View ivMoreView;

  private View ivPauseView;

  private View tvDeleteView;

  private View tvShareView;

  private View tvDownloadView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content layout must already be set, or the first required lookup throws.
   */
  public CloudShortVideoActivity_ViewBinding(CloudShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudShortVideoActivity_ViewBinding(CloudShortVideoActivity target, View source) {
    // The base binding runs first, so the base-class fields are already assigned when the lookups
    // below start.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it, keep it and
    // attach a listener.
    View view;
    // Stays an untyped View because only View methods are needed; findRequiredView throws an
    // IllegalStateException naming this field if the id is absent from the layout.
    target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.preview_loading_view, "field 'loadingView'", ChrysanthemumView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tvProgress'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.chk_playback_playing = Utils.findRequiredViewAsType(source, R.id.chk_playback_playing, "field 'chk_playback_playing'", CheckBox.class);
    // The description names both the field and the method, so a missing id reports both bindings
    // in the error.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
    // castView checks the view against ImageView and throws if the layout declares another type,
    // before the listener is attached.
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    btnRefreshView = view;
    // The debouncing listener drops rapid repeated clicks; doClick passes the clicked view itself,
    // so onClickView must tell the buttons apart by that view, since all nine share the one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    target.controlTools = Utils.findRequiredViewAsType(source, R.id.control_tools, "field 'controlTools'", LinearLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvElapse = Utils.findRequiredViewAsType(source, R.id.tv_elapse, "field 'tvElapse'", TextView.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    // Bound as a plain View like ll_preview, so any container type in the layout satisfies the
    // lookup.
    target.cloudEncryptedLl = Utils.findRequiredView(source, R.id.ll_cloud_encrypted, "field 'cloudEncryptedLl'");
    target.tvCloudOpenTip = Utils.findRequiredViewAsType(source, R.id.tv_cloud_open_tip, "field 'tvCloudOpenTip'", TextView.class);
    target.loadVideoFailedLl = Utils.findRequiredView(source, R.id.ll_load_video_failed, "field 'loadVideoFailedLl'");
    target.tvUploadNotComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_not_complete, "field 'tvUploadNotComplete'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvElapseBottom = Utils.findRequiredViewAsType(source, R.id.tv_elapse_bottom, "field 'tvElapseBottom'", TextView.class);
    target.tvDurationBottom = Utils.findRequiredViewAsType(source, R.id.tv_duration_bottom, "field 'tvDurationBottom'", TextView.class);
    target.sbTimeBottom = Utils.findRequiredViewAsType(source, R.id.sb_time_bottom, "field 'sbTimeBottom'", SeekBar.class);
    // The bottom forward, pause and backward controls follow the same find, cast, keep and listen
    // sequence, each wired to onClickView.
    view = Utils.findRequiredView(source, R.id.iv_forward_bottom, "field 'ivForwardBottom' and method 'onClickView'");
    target.ivForwardBottom = Utils.castView(view, R.id.iv_forward_bottom, "field 'ivForwardBottom'", ImageView.class);
    ivForwardBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_bottom, "field 'ivPauseBottom' and method 'onClickView'");
    target.ivPauseBottom = Utils.castView(view, R.id.iv_pause_bottom, "field 'ivPauseBottom'", ImageView.class);
    ivPauseBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backward_bottom, "field 'ivBackwardBottom' and method 'onClickView'");
    target.ivBackwardBottom = Utils.castView(view, R.id.iv_backward_bottom, "field 'ivBackwardBottom'", ImageView.class);
    ivBackwardBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The more button gets the same click wiring.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickView'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutVideoAi = Utils.findRequiredViewAsType(source, R.id.layout_video_ai, "field 'layoutVideoAi'", LinearLayout.class);
    // SimpleDraweeView is the image view class of the Fresco image library; image at the end of
    // the constructor is bound to the same type.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.flVideoAiTag = Utils.findRequiredViewAsType(source, R.id.fl_video_ai_tag, "field 'flVideoAiTag'", FlowLayout.class);
    // Besides ivPauseBottom, this second pause button is also routed to onClickView, so that
    // method sees two distinct pause views.
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClickView'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutControlBottom = Utils.findRequiredViewAsType(source, R.id.layout_control_bottom, "field 'layoutControlBottom'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // The delete, share and download actions are the last three clickable views; they complete the
    // nine kept in the private fields above.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickView'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClickView'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClickView'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvViewVideo = Utils.findRequiredViewAsType(source, R.id.tv_view_video, "field 'tvViewVideo'", TextView.class);
    // Another untyped container binding; no cast is made, so its layout type is free.
    target.llOutOfDate = Utils.findRequiredView(source, R.id.ll_out_of_date, "field 'llOutOfDate'");
    // A second player view is bound alongside video_view; both are required, so the layout must
    // contain both ids.
    target.video_view_2 = Utils.findRequiredViewAsType(source, R.id.video_view_2, "field 'video_view_2'", IjkVideoView.class);
    target.ivSwitchPip = Utils.findRequiredViewAsType(source, R.id.iv_switch_pip, "field 'ivSwitchPip'", ImageView.class);
    target.ivToolBack = Utils.findRequiredViewAsType(source, R.id.iv_tool_back, "field 'ivToolBack'", ImageView.class);
    target.layoutCloudTip = Utils.findRequiredViewAsType(source, R.id.layout_cloud_tip, "field 'layoutCloudTip'", ConstraintLayout.class);
    // Bound without a click listener in this class, unlike the nine views above, so unbind does
    // not touch its listener.
    target.ivCloseCloudTip = Utils.findRequiredViewAsType(source, R.id.iv_close_cloud_tip, "field 'ivCloseCloudTip'", ImageView.class);
    target.btnOpenBasic = Utils.findRequiredViewAsType(source, R.id.btn_open_basic, "field 'btnOpenBasic'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudShortVideoActivity target = this.target;
    // Guards against a second unbind: the first call cleared this.target, so a repeat call fails
    // here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other release step, so a repeat call is rejected even if a later step
    // throws.
    this.target = null;

    // Each field the constructor assigned is set back to null, so the activity no longer holds the
    // view tree; code that reads these fields after unbind gets null.
    target.ll_preview = null;
    target.video_view = null;
    target.ll_video_view = null;
    target.loadingView = null;
    target.tvProgress = null;
    target.tvReconnectionDes = null;
    target.chk_playback_playing = null;
    target.btn_refresh = null;
    target.img_black = null;
    target.controlTools = null;
    target.ivVoice = null;
    target.tvElapse = null;
    target.sbTime = null;
    target.tvDuration = null;
    target.ivFullScreen = null;
    target.cloudEncryptedLl = null;
    target.tvCloudOpenTip = null;
    target.loadVideoFailedLl = null;
    target.tvUploadNotComplete = null;
    target.tvHelp = null;
    target.tvElapseBottom = null;
    target.tvDurationBottom = null;
    target.sbTimeBottom = null;
    target.ivForwardBottom = null;
    target.ivPauseBottom = null;
    target.ivBackwardBottom = null;
    target.ivMore = null;
    target.layoutVideoAi = null;
    target.sdvImage = null;
    target.tvEventTime = null;
    target.tvFeedback = null;
    target.flVideoAiTag = null;
    target.ivPause = null;
    target.layoutControlBottom = null;
    target.tvHistory = null;
    target.tvDelete = null;
    target.tvShare = null;
    target.tvDownload = null;
    target.image = null;
    target.tvViewVideo = null;
    target.llOutOfDate = null;
    target.video_view_2 = null;
    target.ivSwitchPip = null;
    target.ivToolBack = null;
    target.layoutCloudTip = null;
    target.ivCloseCloudTip = null;
    target.btnOpenBasic = null;

    // Each anonymous listener captured target, so a listener left on its view would keep the
    // activity reachable through that view; removing the listener and then dropping the kept view
    // breaks that chain.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivForwardBottomView.setOnClickListener(null);
    ivForwardBottomView = null;
    ivPauseBottomView.setOnClickListener(null);
    ivPauseBottomView = null;
    ivBackwardBottomView.setOnClickListener(null);
    ivBackwardBottomView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;

    // The base class releases its own fields last, the reverse of the constructor, where super
    // bound them first.
    super.unbind();
  }
}
