/*
 * Binds the cloud-playback views of PlaybackCloudFragmentNew with ButterKnife, on top of the
 * bindings made by PlaybackSdFragment_ViewBinding. The superclass constructor runs first and binds
 * the inherited fields. This constructor then binds the cloud fields, and only tv_open_cloud gets
 * a debouncing click listener, which forwards to onCloudClick. unbind clears this class's fields
 * and listener before handing off to super.unbind.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackCloudFragmentNew_ViewBinding extends PlaybackSdFragment_ViewBinding {
  /**
   * This target is kept apart from the superclass's reference and is the one checked and nulled by
   * this class's unbind.
   */
  private PlaybackCloudFragmentNew target;

  private View tvOpenCloudClickView;

  public PlaybackCloudFragmentNew_ViewBinding(final PlaybackCloudFragmentNew target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cloudFeaturesLl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_features, "field 'cloudFeaturesLl'", LinearLayout.class);
    target.rlCloudStatus = Utils.findRequiredViewAsType(source, R.id.rl_cloud_status, "field 'rlCloudStatus'", RelativeLayout.class);
    target.tv_cloud_des = Utils.findRequiredViewAsType(source, R.id.tv_cloud_des, "field 'tv_cloud_des'", TextView.class);
    // The only clickable view bound here; it is kept in tvOpenCloudClickView so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tv_open_cloud' and method 'onCloudClick'");
    target.tv_open_cloud = Utils.castView(view, R.id.tv_open_cloud, "field 'tv_open_cloud'", TextView.class);
    tvOpenCloudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloudClick(p0);
      }
    });
    target.curAlarmMsgDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'curAlarmMsgDateTv'", TextView.class);
    target.alarmMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.alarm_msg_recyclerview, "field 'alarmMsgRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_cloud_con = Utils.findRequiredViewAsType(source, R.id.rl_cloud_con, "field 'rl_cloud_con'", RelativeLayout.class);
    // bottomV is stored as a plain View, so any view class at that id is accepted.
    target.bottomV = Utils.findRequiredView(source, R.id.rl_bottom, "field 'bottomV'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_promotion_card, "field 'cardView'", CardView.class);
    target.rlCardView = Utils.findRequiredViewAsType(source, R.id.rl_promotion_card, "field 'rlCardView'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_card_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaybackCloudFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloudFeaturesLl = null;
    target.rlCloudStatus = null;
    target.tv_cloud_des = null;
    target.tv_open_cloud = null;
    target.curAlarmMsgDateTv = null;
    target.alarmMsgRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.rl_cloud_con = null;
    target.bottomV = null;
    target.cardView = null;
    target.rlCardView = null;
    target.ivDelete = null;

    tvOpenCloudClickView.setOnClickListener(null);
    tvOpenCloudClickView = null;

    super.unbind();
  }
}
