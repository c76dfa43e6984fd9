/*
 * Binds PirDoubleActivity's fields to views in its layout and sends clicks on the left and right
 * PIR images and the light duration row to one onViewClicked(View). A view that is both a field
 * and a click target is found once, cast to its field type and kept in a private field for unbind.
 * unbind may run once; it nulls the fields, detaches the three listeners and then calls the base
 * unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/** Binds PirDoubleActivity's views and click handlers. */
public class PirDoubleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PirDoubleActivity target;

  /**
   * This and the next two fields are private copies of the clickable views, so unbind can remove
   * their listeners after the activity's fields are nulled.
   */
  private View viewImgPirLeft;

  private View viewImgPirRight;

  private View viewLayoutLightDuration;

  /**
   * Uses the decor view as the search root, so the layout must be set before this runs.
   */
  public PirDoubleActivity_ViewBinding(PirDoubleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PirDoubleActivity_ViewBinding(final PirDoubleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layoutDoublePir = Utils.findRequiredView(source, R.id.layout_double_pir, "field 'layoutDoublePir'");
    view = Utils.findRequiredView(source, R.id.img_pir_left, "field 'imgPirLeft' and method 'onViewClicked'");
    // castView checks that the view already found is an ImageView and throws with the field name
    // if not, so one lookup serves both field and click.
    target.imgPirLeft = Utils.castView(view, R.id.img_pir_left, "field 'imgPirLeft'", ImageView.class);
    viewImgPirLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Left, right and light duration clicks share this handler, and the passed view tells them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pir_right, "field 'imgPirRight' and method 'onViewClicked'");
    target.imgPirRight = Utils.castView(view, R.id.img_pir_right, "field 'imgPirRight'", ImageView.class);
    viewImgPirRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.switchLinkLight = Utils.findRequiredViewAsType(source, R.id.switch_link_light, "field 'switchLinkLight'", SwitchButton.class);
    target.switchLinkSiren = Utils.findRequiredViewAsType(source, R.id.switch_link_siren, "field 'switchLinkSiren'", SwitchButton.class);
    target.layoutFlight3t = Utils.findRequiredView(source, R.id.layout_flight_3t, "field 'layoutFlight3t'");
    target.imgFlightIcon = Utils.findRequiredViewAsType(source, R.id.img_flight_icon, "field 'imgFlightIcon'", ImageView.class);
    // No cast here, so the field takes the view as found.
    view = Utils.findRequiredView(source, R.id.layout_light_duration, "field 'layoutLightDuration' and method 'onViewClicked'");
    target.layoutLightDuration = view;
    viewLayoutLightDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutFlight4t = Utils.findRequiredView(source, R.id.layout_flight_4t, "field 'layoutFlight4t'");
    target.tv_light_duration = Utils.findRequiredViewAsType(source, R.id.tv_light_duration, "field 'tv_light_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    PirDoubleActivity target = this.target;
    // A repeated call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDoublePir = null;
    target.imgPirLeft = null;
    target.imgPirRight = null;
    target.recyclerView = null;
    target.switchLinkLight = null;
    target.switchLinkSiren = null;
    target.layoutFlight3t = null;
    target.imgFlightIcon = null;
    target.layoutLightDuration = null;
    target.layoutFlight4t = null;
    target.tv_light_duration = null;

    // Each listener refers to the activity, so it is removed before the view reference is dropped.
    viewImgPirLeft.setOnClickListener(null);
    viewImgPirLeft = null;
    viewImgPirRight.setOnClickListener(null);
    viewImgPirRight = null;
    viewLayoutLightDuration.setOnClickListener(null);
    viewLayoutLightDuration = null;

    super.unbind();
  }
}
