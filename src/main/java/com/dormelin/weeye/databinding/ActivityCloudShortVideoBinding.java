/*
 * Gives typed access to the views of the activity_cloud_short_video layout, so each view is looked
 * up once rather than through repeated findViewById calls. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves each required id under that root in a fixed
 * order and passes the results to the private constructor, so an instance exists only when every
 * lookup succeeded. The layout_top_view view is wrapped in its own ActivityActionbarBinding
 * instead of being stored as a view. An absent id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.FlowLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.widget.media.IjkVideoView;

/**
 * Every field is final and set once in the constructor, and no method here changes one, so
 * re-inflating the layout needs a new binding rather than an update to this one.
 */
public final class ActivityCloudShortVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, narrowed
   * to RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOpenBasic;

  @NonNull
  public final ImageView btnRefresh;

  /**
   * Unlike the ImageView controls around it, a CheckBox holds its own checked state, which callers
   * read from and set on this view directly.
   */
  @NonNull
  public final CheckBox chkPlaybackPlaying;

  @NonNull
  public final LinearLayout controlTools;

  @NonNull
  public final FrameLayout flToolsL;

  @NonNull
  public final FlowLayout flVideoAiTag;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView imgBlack;

  @NonNull
  public final ImageView ivBackwardBottom;

  @NonNull
  public final ImageView ivCloseCloudTip;

  @NonNull
  public final ImageView ivForwardBottom;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPauseBottom;

  @NonNull
  public final ImageView ivPicToVideo;

  /**
   * A SimpleDraweeView, while the similarly named ivScreenShotVideo is a plain ImageView; the
   * field type and the cast in bind must both match the layout's tag for the lookup to succeed.
   */
  @NonNull
  public final SimpleDraweeView ivScreenShot;

  @NonNull
  public final ImageView ivScreenShotVideo;

  @NonNull
  public final ImageView ivSwitchPip;

  @NonNull
  public final ImageView ivToolBack;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ConstraintLayout layoutCloudTip;

  @NonNull
  public final LinearLayout layoutControlBottom;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  /**
   * Holds a nested binding rather than a view; the included view is reached through
   * layoutTopView.getRoot() and its children through that binding's own fields.
   */
  @NonNull
  public final ActivityActionbarBinding layoutTopView;

  @NonNull
  public final LinearLayout layoutVideoAi;

  @NonNull
  public final LinearLayout llBitratePlayView;

  @NonNull
  public final LinearLayout llCloudEncrypted;

  @NonNull
  public final LinearLayout llInputPwd;

  @NonNull
  public final LinearLayout llLoadVideoFailed;

  @NonNull
  public final LinearLayout llOutOfDate;

  /**
   * The prefix of a name does not give the type: llPreview is a FrameLayout and llVideoView a
   * ConstraintLayout, because the types come from the layout's tags.
   */
  @NonNull
  public final FrameLayout llPreview;

  @NonNull
  public final LinearLayout llRec;

  @NonNull
  public final ConstraintLayout llVideoView;

  @NonNull
  public final ChrysanthemumView previewLoadingView;

  @NonNull
  public final RelativeLayout rlTimeProgress;

  /**
   * sbTime and sbTimeBottom, like the tvElapse/tvElapseBottom and tvDuration/tvDurationBottom
   * pairs, are separate views; the binding only stores references, so keeping such pairs in step
   * is left to the caller.
   */
  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final SeekBar sbTimeBottom;

  @NonNull
  public final SimpleDraweeView sdvImage;

  @NonNull
  public final TextView textSleep;

  @NonNull
  public final TextView tvBitratePlayView;

  @NonNull
  public final TextView tvCloudOpenTip;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationBottom;

  @NonNull
  public final TextView tvElapse;

  @NonNull
  public final TextView tvElapseBottom;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvReconnectionDes;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToOpen;

  @NonNull
  public final TextView tvUploadNotComplete;

  @NonNull
  public final TextView tvViewVideo;

  /**
   * videoView and videoView2 come from the distinct ids video_view and video_view_2 and are two
   * independent IjkVideoView objects.
   */
  @NonNull
  public final IjkVideoView videoView;

  @NonNull
  public final IjkVideoView videoView2;

  /**
   * Private, so bind is the only way to build an instance. The parameters are positional, and the
   * call at the end of bind must list them in exactly this order; many neighbours share a type, so
   * a swap would still compile but store the wrong view in a field.
   */
  private ActivityCloudShortVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOpenBasic, @NonNull ImageView btnRefresh,
      @NonNull CheckBox chkPlaybackPlaying, @NonNull LinearLayout controlTools,
      @NonNull FrameLayout flToolsL, @NonNull FlowLayout flVideoAiTag,
      @NonNull SimpleDraweeView image, @NonNull ImageView imgBlack,
      @NonNull ImageView ivBackwardBottom, @NonNull ImageView ivCloseCloudTip,
      @NonNull ImageView ivForwardBottom, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivMore, @NonNull ImageView ivPause, @NonNull ImageView ivPauseBottom,
      @NonNull ImageView ivPicToVideo, @NonNull SimpleDraweeView ivScreenShot,
      @NonNull ImageView ivScreenShotVideo, @NonNull ImageView ivSwitchPip,
      @NonNull ImageView ivToolBack, @NonNull ImageView ivVoice,
      @NonNull ConstraintLayout layoutCloudTip, @NonNull LinearLayout layoutControlBottom,
      @NonNull ConstraintLayout layoutFeedback, @NonNull ActivityActionbarBinding layoutTopView,
      @NonNull LinearLayout layoutVideoAi, @NonNull LinearLayout llBitratePlayView,
      @NonNull LinearLayout llCloudEncrypted, @NonNull LinearLayout llInputPwd,
      @NonNull LinearLayout llLoadVideoFailed, @NonNull LinearLayout llOutOfDate,
      @NonNull FrameLayout llPreview, @NonNull LinearLayout llRec,
      @NonNull ConstraintLayout llVideoView, @NonNull ChrysanthemumView previewLoadingView,
      @NonNull RelativeLayout rlTimeProgress, @NonNull SeekBar sbTime,
      @NonNull SeekBar sbTimeBottom, @NonNull SimpleDraweeView sdvImage,
      @NonNull TextView textSleep, @NonNull TextView tvBitratePlayView,
      @NonNull TextView tvCloudOpenTip, @NonNull TextView tvDelete, @NonNull TextView tvDownload,
      @NonNull TextView tvDuration, @NonNull TextView tvDurationBottom, @NonNull TextView tvElapse,
      @NonNull TextView tvElapseBottom, @NonNull TextView tvEventTime,
      @NonNull TextView tvFeedback, @NonNull TextView tvHelp, @NonNull TextView tvHistory,
      @NonNull TextView tvLoadingProgress, @NonNull TextView tvReconnectionDes,
      @NonNull TextView tvShare, @NonNull TextView tvTime, @NonNull TextView tvToOpen,
      @NonNull TextView tvUploadNotComplete, @NonNull TextView tvViewVideo,
      @NonNull IjkVideoView videoView, @NonNull IjkVideoView videoView2) {
    // Plain assignments; no view is inspected or changed here, so all checking lives in bind.
    this.rootView = rootView;
    this.btnOpenBasic = btnOpenBasic;
    this.btnRefresh = btnRefresh;
    this.chkPlaybackPlaying = chkPlaybackPlaying;
    this.controlTools = controlTools;
    this.flToolsL = flToolsL;
    this.flVideoAiTag = flVideoAiTag;
    this.image = image;
    this.imgBlack = imgBlack;
    this.ivBackwardBottom = ivBackwardBottom;
    this.ivCloseCloudTip = ivCloseCloudTip;
    this.ivForwardBottom = ivForwardBottom;
    this.ivFullScreen = ivFullScreen;
    this.ivMore = ivMore;
    this.ivPause = ivPause;
    this.ivPauseBottom = ivPauseBottom;
    this.ivPicToVideo = ivPicToVideo;
    this.ivScreenShot = ivScreenShot;
    this.ivScreenShotVideo = ivScreenShotVideo;
    this.ivSwitchPip = ivSwitchPip;
    this.ivToolBack = ivToolBack;
    this.ivVoice = ivVoice;
    this.layoutCloudTip = layoutCloudTip;
    this.layoutControlBottom = layoutControlBottom;
    this.layoutFeedback = layoutFeedback;
    this.layoutTopView = layoutTopView;
    this.layoutVideoAi = layoutVideoAi;
    this.llBitratePlayView = llBitratePlayView;
    this.llCloudEncrypted = llCloudEncrypted;
    this.llInputPwd = llInputPwd;
    this.llLoadVideoFailed = llLoadVideoFailed;
    this.llOutOfDate = llOutOfDate;
    this.llPreview = llPreview;
    this.llRec = llRec;
    this.llVideoView = llVideoView;
    this.previewLoadingView = previewLoadingView;
    this.rlTimeProgress = rlTimeProgress;
    this.sbTime = sbTime;
    this.sbTimeBottom = sbTimeBottom;
    this.sdvImage = sdvImage;
    this.textSleep = textSleep;
    this.tvBitratePlayView = tvBitratePlayView;
    this.tvCloudOpenTip = tvCloudOpenTip;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvDuration = tvDuration;
    this.tvDurationBottom = tvDurationBottom;
    this.tvElapse = tvElapse;
    this.tvElapseBottom = tvElapseBottom;
    this.tvEventTime = tvEventTime;
    this.tvFeedback = tvFeedback;
    this.tvHelp = tvHelp;
    this.tvHistory = tvHistory;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvReconnectionDes = tvReconnectionDes;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvToOpen = tvToOpen;
    this.tvUploadNotComplete = tvUploadNotComplete;
    this.tvViewVideo = tvViewVideo;
    this.videoView = videoView;
    this.videoView2 = videoView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Overrides the ViewBinding method with the narrower RelativeLayout return type; this is the
    // view to give to setContentView or a container when it was not attached during inflate.
    return rootView;
  }

  @NonNull
  public static ActivityCloudShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_width and layout_height are not applied, and the returned root is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater returns the parent instead of
    // the layout root, and bind would then search and cast the wrong view. The parent is still
    // passed so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_cloud_short_video, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws NullPointerException, so any caller that attaches must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is absent the exception comes after the
    // root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCloudShortVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups stop at the first miss, so when several ids are absent only the earliest in this
      // order is reported; if both tv_delete and tv_share are absent, the exception names
      // tv_delete.
      id = R.id.btn_open_basic;
      // findViewById searches rootView itself and all its descendants. A view of another class
      // under a matching id fails the cast with ClassCastException instead of reaching the null
      // check.
      TextView btnOpenBasic = (TextView) rootView.findViewById(id);
      if (btnOpenBasic == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = (ImageView) rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.chk_playback_playing;
      CheckBox chkPlaybackPlaying = (CheckBox) rootView.findViewById(id);
      if (chkPlaybackPlaying == null) {
        break missingId;
      }

      id = R.id.control_tools;
      LinearLayout controlTools = (LinearLayout) rootView.findViewById(id);
      if (controlTools == null) {
        break missingId;
      }

      id = R.id.fl_tools_l;
      FrameLayout flToolsL = (FrameLayout) rootView.findViewById(id);
      if (flToolsL == null) {
        break missingId;
      }

      id = R.id.fl_video_ai_tag;
      FlowLayout flVideoAiTag = (FlowLayout) rootView.findViewById(id);
      if (flVideoAiTag == null) {
        break missingId;
      }

      // If an id appears more than once in the tree, findViewById returns the first match its
      // traversal reaches, so the view bound here depends on where the views sit in the layout.
      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_black;
      ImageView imgBlack = (ImageView) rootView.findViewById(id);
      if (imgBlack == null) {
        break missingId;
      }

      id = R.id.iv_backward_bottom;
      ImageView ivBackwardBottom = (ImageView) rootView.findViewById(id);
      if (ivBackwardBottom == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud_tip;
      ImageView ivCloseCloudTip = (ImageView) rootView.findViewById(id);
      if (ivCloseCloudTip == null) {
        break missingId;
      }

      id = R.id.iv_forward_bottom;
      ImageView ivForwardBottom = (ImageView) rootView.findViewById(id);
      if (ivForwardBottom == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = (ImageView) rootView.findViewById(id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = (ImageView) rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_pause_bottom;
      ImageView ivPauseBottom = (ImageView) rootView.findViewById(id);
      if (ivPauseBottom == null) {
        break missingId;
      }

      id = R.id.iv_pic_to_video;
      ImageView ivPicToVideo = (ImageView) rootView.findViewById(id);
      if (ivPicToVideo == null) {
        break missingId;
      }

      id = R.id.iv_screen_shot;
      SimpleDraweeView ivScreenShot = (SimpleDraweeView) rootView.findViewById(id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.iv_screen_shot_video;
      ImageView ivScreenShotVideo = (ImageView) rootView.findViewById(id);
      if (ivScreenShotVideo == null) {
        break missingId;
      }

      id = R.id.iv_switch_pip;
      ImageView ivSwitchPip = (ImageView) rootView.findViewById(id);
      if (ivSwitchPip == null) {
        break missingId;
      }

      id = R.id.iv_tool_back;
      ImageView ivToolBack = (ImageView) rootView.findViewById(id);
      if (ivToolBack == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = (ImageView) rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.layout_cloud_tip;
      // The cast names the androidx ConstraintLayout, so the layout tag must use that same class
      // or the cast throws.
      ConstraintLayout layoutCloudTip = (ConstraintLayout) rootView.findViewById(id);
      if (layoutCloudTip == null) {
        break missingId;
      }

      id = R.id.layout_control_bottom;
      LinearLayout layoutControlBottom = (LinearLayout) rootView.findViewById(id);
      if (layoutControlBottom == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = (ConstraintLayout) rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_top_view;
      // Looked up as a plain View, because the nested binding's bind, not this method, decides
      // what type the included root must have.
      View layoutTopView = rootView.findViewById(id);
      if (layoutTopView == null) {
        break missingId;
      }
      // The included view's children are resolved here, before the lookups below, so an exception
      // from the nested bind ends this bind as well.
      ActivityActionbarBinding binding_layoutTopView = ActivityActionbarBinding.bind(layoutTopView);

      id = R.id.layout_video_ai;
      LinearLayout layoutVideoAi = (LinearLayout) rootView.findViewById(id);
      if (layoutVideoAi == null) {
        break missingId;
      }

      id = R.id.ll_bitrate_play_view;
      LinearLayout llBitratePlayView = (LinearLayout) rootView.findViewById(id);
      if (llBitratePlayView == null) {
        break missingId;
      }

      id = R.id.ll_cloud_encrypted;
      LinearLayout llCloudEncrypted = (LinearLayout) rootView.findViewById(id);
      if (llCloudEncrypted == null) {
        break missingId;
      }

      id = R.id.ll_input_pwd;
      LinearLayout llInputPwd = (LinearLayout) rootView.findViewById(id);
      if (llInputPwd == null) {
        break missingId;
      }

      id = R.id.ll_load_video_failed;
      LinearLayout llLoadVideoFailed = (LinearLayout) rootView.findViewById(id);
      if (llLoadVideoFailed == null) {
        break missingId;
      }

      id = R.id.ll_out_of_date;
      LinearLayout llOutOfDate = (LinearLayout) rootView.findViewById(id);
      if (llOutOfDate == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      FrameLayout llPreview = (FrameLayout) rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.ll_rec;
      LinearLayout llRec = (LinearLayout) rootView.findViewById(id);
      if (llRec == null) {
        break missingId;
      }

      id = R.id.ll_video_view;
      ConstraintLayout llVideoView = (ConstraintLayout) rootView.findViewById(id);
      if (llVideoView == null) {
        break missingId;
      }

      id = R.id.preview_loading_view;
      ChrysanthemumView previewLoadingView = (ChrysanthemumView) rootView.findViewById(id);
      if (previewLoadingView == null) {
        break missingId;
      }

      id = R.id.rl_time_progress;
      RelativeLayout rlTimeProgress = (RelativeLayout) rootView.findViewById(id);
      if (rlTimeProgress == null) {
        break missingId;
      }

      id = R.id.sb_time;
      SeekBar sbTime = (SeekBar) rootView.findViewById(id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.sb_time_bottom;
      SeekBar sbTimeBottom = (SeekBar) rootView.findViewById(id);
      if (sbTimeBottom == null) {
        break missingId;
      }

      id = R.id.sdv_image;
      SimpleDraweeView sdvImage = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvImage == null) {
        break missingId;
      }

      id = R.id.text_sleep;
      TextView textSleep = (TextView) rootView.findViewById(id);
      if (textSleep == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_play_view;
      TextView tvBitratePlayView = (TextView) rootView.findViewById(id);
      if (tvBitratePlayView == null) {
        break missingId;
      }

      id = R.id.tv_cloud_open_tip;
      TextView tvCloudOpenTip = (TextView) rootView.findViewById(id);
      if (tvCloudOpenTip == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = (TextView) rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_bottom;
      TextView tvDurationBottom = (TextView) rootView.findViewById(id);
      if (tvDurationBottom == null) {
        break missingId;
      }

      id = R.id.tv_elapse;
      TextView tvElapse = (TextView) rootView.findViewById(id);
      if (tvElapse == null) {
        break missingId;
      }

      id = R.id.tv_elapse_bottom;
      TextView tvElapseBottom = (TextView) rootView.findViewById(id);
      if (tvElapseBottom == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = (TextView) rootView.findViewById(id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = (TextView) rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = (TextView) rootView.findViewById(id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_reconnection_des;
      TextView tvReconnectionDes = (TextView) rootView.findViewById(id);
      if (tvReconnectionDes == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_to_open;
      TextView tvToOpen = (TextView) rootView.findViewById(id);
      if (tvToOpen == null) {
        break missingId;
      }

      id = R.id.tv_upload_not_complete;
      TextView tvUploadNotComplete = (TextView) rootView.findViewById(id);
      if (tvUploadNotComplete == null) {
        break missingId;
      }

      id = R.id.tv_view_video;
      TextView tvViewVideo = (TextView) rootView.findViewById(id);
      if (tvViewVideo == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = (IjkVideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The last required id. A view added to the layout is bound only if a field, a constructor
      // parameter, an assignment and a lookup like this one are all added together.
      id = R.id.video_view_2;
      IjkVideoView videoView2 = (IjkVideoView) rootView.findViewById(id);
      if (videoView2 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no constructor argument is null;
      // the cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityCloudShortVideoBinding((RelativeLayout) rootView, btnOpenBasic, btnRefresh,
          chkPlaybackPlaying, controlTools, flToolsL, flVideoAiTag, image, imgBlack,
          ivBackwardBottom, ivCloseCloudTip, ivForwardBottom, ivFullScreen, ivMore, ivPause,
          ivPauseBottom, ivPicToVideo, ivScreenShot, ivScreenShotVideo, ivSwitchPip, ivToolBack,
          ivVoice, layoutCloudTip, layoutControlBottom, layoutFeedback, binding_layoutTopView,
          layoutVideoAi, llBitratePlayView, llCloudEncrypted, llInputPwd, llLoadVideoFailed,
          llOutOfDate, llPreview, llRec, llVideoView, previewLoadingView, rlTimeProgress, sbTime,
          sbTimeBottom, sdvImage, textSleep, tvBitratePlayView, tvCloudOpenTip, tvDelete,
          tvDownload, tvDuration, tvDurationBottom, tvElapse, tvElapseBottom, tvEventTime,
          tvFeedback, tvHelp, tvHistory, tvLoadingProgress, tvReconnectionDes, tvShare, tvTime,
          tvToOpen, tvUploadNotComplete, tvViewVideo, videoView, videoView2);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // package:type/entry form; for example, an absent tv_share gives a name ending in id/tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no caller ever receives a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
