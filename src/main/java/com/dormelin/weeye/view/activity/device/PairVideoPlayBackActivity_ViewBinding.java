/*
 * Binds the playback activity's four views by id for ButterKnife and releases them again. The
 * one-argument constructor searches the window's decor view; the two-argument one lets the base
 * binding handle its own views first, then fills the subclass fields. unbind clears the fields and
 * then calls the base unbind. Calling unbind twice throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.NoScrollViewPager;
import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PairVideoPlayBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PairVideoPlayBackActivity target;

  /**
   * Looking up from the decor view covers the whole inflated layout, so setContentView must
   * already have run.
   */
  public PairVideoPlayBackActivity_ViewBinding(PairVideoPlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairVideoPlayBackActivity_ViewBinding(PairVideoPlayBackActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class throws, and the quoted field name appears in that
    // error.
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pair_play_back, "field 'mViewPager'", NoScrollViewPager.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PairVideoPlayBackActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubmit = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mToolbarLayout = null;

    super.unbind();
  }
}
