/*
 * Wires BeamLightsActivity to its layout. The constructor looks up each view by resource id, casts
 * it to the field's type and assigns it to the activity. For clickable views it also attaches a
 * listener that forwards to the activity's OnClick, and it keeps those views in private fields.
 * unbind nulls the activity's view fields, removes those listeners and drops the target, so it can
 * run only once per binding.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * T lets the same binding serve any subclass of BeamLightsActivity; the binding holds the target
 * until unbind.
 */
public class BeamLightsActivity_ViewBinding<T extends BeamLightsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each view given a click listener is kept here so unbind can remove that listener after the
   * activity's fields are cleared.
   */
  private View viewLightSolidSelect;

  private View viewLightsSolid;

  private View viewLightsRandom;

  private View viewLightsStealth;

  private View viewLightsColorOn;

  private View viewHGreen;

  private View viewHBlue;

  private View viewHRed;

  private View viewHYellow;

  /**
   * go_back and light_main have no activity field; these references are the only handles kept for
   * them.
   */
  private View viewGoBack;

  private View viewLightMain;

  public BeamLightsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id in source and casts the view; the quoted text names
    // the field in the error raised if the view is missing or of another type. Views bound this
    // way get no click listener here.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.h_color = finder.findRequiredViewAsType(source, R.id.light_color, "field 'h_color'", ImageView.class);
    target.lightPin = finder.findRequiredViewAsType(source, R.id.light_pin, "field 'lightPin'", ImageView.class);
    target.lightSolidTv = finder.findRequiredViewAsType(source, R.id.light_solid_select_tv, "field 'lightSolidTv'", TextView.class);
    // Clickable views are found once, cast for the field and then given a listener, so the field
    // and the click handler share the same view object.
    view = finder.findRequiredView(source, R.id.light_solid_select, "field 'lightSolidSelect' and method 'OnClick'");
    target.lightSolidSelect = finder.castView(view, R.id.light_solid_select, "field 'lightSolidSelect'", LinearLayout.class);
    viewLightSolidSelect = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then passes the
    // view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lights_solid, "field 'lightsSolid' and method 'OnClick'");
    target.lightsSolid = finder.castView(view, R.id.lights_solid, "field 'lightsSolid'", FrameLayout.class);
    viewLightsSolid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lights_random, "field 'lightsRandom' and method 'OnClick'");
    target.lightsRandom = finder.castView(view, R.id.lights_random, "field 'lightsRandom'", FrameLayout.class);
    viewLightsRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lightsStealthIv = finder.findRequiredViewAsType(source, R.id.lights_stealth_iv, "field 'lightsStealthIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.lights_stealth, "field 'lightsStealth' and method 'OnClick'");
    target.lightsStealth = finder.castView(view, R.id.lights_stealth, "field 'lightsStealth'", FrameLayout.class);
    viewLightsStealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llSolidSelect = finder.findRequiredViewAsType(source, R.id.ll_solid_select, "field 'llSolidSelect'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.lights_color_on, "field 'lightsColorOn' and method 'OnClick'");
    target.lightsColorOn = finder.castView(view, R.id.lights_color_on, "field 'lightsColorOn'", ImageView.class);
    viewLightsColorOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The seek bar is only assigned here; its change listener is set by the activity's initView,
    // which runs after binding.
    target.lightSeekBarBright = finder.findRequiredViewAsType(source, R.id.light_seekBar_bright, "field 'lightSeekBarBright'", SeekBar.class);
    target.lightSeekBarLl = finder.findRequiredViewAsType(source, R.id.light_seekBar_ll, "field 'lightSeekBarLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.h_green, "field 'hGreen' and method 'OnClick'");
    target.hGreen = finder.castView(view, R.id.h_green, "field 'hGreen'", TextView.class);
    viewHGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h_blue, "field 'hBlue' and method 'OnClick'");
    target.hBlue = finder.castView(view, R.id.h_blue, "field 'hBlue'", TextView.class);
    viewHBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h_red, "field 'hRed' and method 'OnClick'");
    target.hRed = finder.castView(view, R.id.h_red, "field 'hRed'", TextView.class);
    viewHRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h_yellow, "field 'hYellow' and method 'OnClick'");
    target.hYellow = finder.castView(view, R.id.h_yellow, "field 'hYellow'", TextView.class);
    viewHYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.redSelectLl = finder.findRequiredViewAsType(source, R.id.red_select_ll, "field 'redSelectLl'", LinearLayout.class);
    // The description names only the method, because this view and light_main have no matching
    // field.
    view = finder.findRequiredView(source, R.id.go_back, "method 'OnClick'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.light_main, "method 'OnClick'");
    viewLightMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these leaves the activity holding no view references after unbinding.
    target.title = null;
    target.h_color = null;
    target.lightPin = null;
    target.lightSolidTv = null;
    target.lightSolidSelect = null;
    target.lightsSolid = null;
    target.lightsRandom = null;
    target.lightsStealthIv = null;
    target.lightsStealth = null;
    target.llSolidSelect = null;
    target.lightsColorOn = null;
    target.lightSeekBarBright = null;
    target.lightSeekBarLl = null;
    target.hGreen = null;
    target.hBlue = null;
    target.hRed = null;
    target.hYellow = null;
    target.redSelectLl = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from reaching
    // the activity.
    viewLightSolidSelect.setOnClickListener(null);
    viewLightSolidSelect = null;
    viewLightsSolid.setOnClickListener(null);
    viewLightsSolid = null;
    viewLightsRandom.setOnClickListener(null);
    viewLightsRandom = null;
    viewLightsStealth.setOnClickListener(null);
    viewLightsStealth = null;
    viewLightsColorOn.setOnClickListener(null);
    viewLightsColorOn = null;
    viewHGreen.setOnClickListener(null);
    viewHGreen = null;
    viewHBlue.setOnClickListener(null);
    viewHBlue = null;
    viewHRed.setOnClickListener(null);
    viewHRed = null;
    viewHYellow.setOnClickListener(null);
    viewHYellow = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewLightMain.setOnClickListener(null);
    viewLightMain = null;

    // Clearing target last marks the binding as used up for the check at the top.
    this.target = null;
  }
}
