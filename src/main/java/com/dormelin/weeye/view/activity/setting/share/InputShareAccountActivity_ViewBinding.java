/*
 * Binds InputShareAccountActivity's EditText and description TextView and routes clicks on
 * R.id.tv_search to onViewClicked, after the base binding has run. unbind reverses all of this and
 * may run only once.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class InputShareAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputShareAccountActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View tvSearchView;

  public InputShareAccountActivity_ViewBinding(InputShareAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputShareAccountActivity_ViewBinding(final InputShareAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etShareAccount = Utils.findRequiredViewAsType(source, R.id.et_share_account, "field 'etShareAccount'", EditText.class);
    target.actionDescTv = Utils.findRequiredViewAsType(source, R.id.tv_action_desc, "field 'actionDescTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap starts a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InputShareAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShareAccount = null;
    target.actionDescTv = null;

    // Removing the listener keeps later clicks from calling onViewClicked on an unbound activity
    // whose fields are now null.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
