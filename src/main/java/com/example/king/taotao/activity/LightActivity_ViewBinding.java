/*
 * Binds LightActivity's view fields to views looked up in a given source, wires their click
 * handling, and undoes all of it in unbind. The constructor asks the Finder for each view and
 * casts it to the field's declared type. For clickable views it also keeps its own reference in a
 * private field and installs a DebouncingOnClickListener that forwards to the target's on_Click or
 * OnClick. unbind may run once after construction: it nulls every target field, detaches every
 * listener it installed and clears target, so a second call throws IllegalStateException.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.ColorPickView;
import com.example.king.taotao.utils.GifView;

/**
 * The type parameter lets a subclass of LightActivity bind through this same code, because the
 * fields are reached through T.
 */
public class LightActivity_ViewBinding<T extends LightActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind; a null here is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Each viewNNN field keeps one clickable view so unbind can remove its listener, including the
   * view bound at go_back, which has no field on the target.
   */
  private View view2131231796;

  private View view2131231287;

  private View view2131231362;

  private View view2131231363;

  private View view2131231358;

  private View view2131231355;

  private View view2131231360;

  private View view2131231361;

  private View view2131231365;

  private View view2131231213;

  /**
   * Every lookup uses the required variants, so a view that is missing or of the wrong type makes
   * the Finder fail here rather than leave a null field; the quoted string describes the binding
   * in that failure.
   */
  public LightActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, stored in its
    // private field, and then given its listener.
    View view;
    target.fragment_color_select_yuan = finder.findRequiredViewAsType(source, R.id.fragment_color_select_yuan, "field 'fragment_color_select_yuan'", LinearLayout.class);
    target.fragment_light_seekbar = finder.findRequiredViewAsType(source, R.id.fragment_light_seekbar, "field 'fragment_light_seekbar'", RelativeLayout.class);
    target.light_music = finder.findRequiredViewAsType(source, R.id.light_music, "field 'light_music'", TextView.class);
    // light_music_view is stored as a plain View, with no cast to a narrower type.
    target.light_music_view = finder.findRequiredView(source, R.id.light_music_view, "field 'light_music_view'");
    target.light_edit = finder.findRequiredViewAsType(source, R.id.light_edit, "field 'light_edit'", TextView.class);
    target.fragment_light_music = finder.findRequiredViewAsType(source, R.id.fragment_light_music, "field 'fragment_light_music'", RelativeLayout.class);
    target.music_dong_1 = finder.findRequiredViewAsType(source, R.id.music_dong_1, "field 'music_dong_1'", ImageView.class);
    target.music_dong_2 = finder.findRequiredViewAsType(source, R.id.music_dong_2, "field 'music_dong_2'", ImageView.class);
    target.music_dong_3 = finder.findRequiredViewAsType(source, R.id.music_dong_3, "field 'music_dong_3'", ImageView.class);
    target.music_dong_4 = finder.findRequiredViewAsType(source, R.id.music_dong_4, "field 'music_dong_4'", ImageView.class);
    target.music_dong_5 = finder.findRequiredViewAsType(source, R.id.music_dong_5, "field 'music_dong_5'", ImageView.class);
    target.music_dong_6 = finder.findRequiredViewAsType(source, R.id.music_dong_6, "field 'music_dong_6'", ImageView.class);
    target.music_dong_7 = finder.findRequiredViewAsType(source, R.id.music_dong_7, "field 'music_dong_7'", ImageView.class);
    target.music_dong_8 = finder.findRequiredViewAsType(source, R.id.music_dong_8, "field 'music_dong_8'", ImageView.class);
    target.music_dong_9 = finder.findRequiredViewAsType(source, R.id.music_dong_9, "field 'music_dong_9'", ImageView.class);
    target.music_3_fa_guan = finder.findRequiredViewAsType(source, R.id.music_3_fa_guan, "field 'music_3_fa_guan'", ImageView.class);
    target.light_button1_image = finder.findRequiredViewAsType(source, R.id.light_button1_image, "field 'light_button1_image'", ImageView.class);
    target.light_button2_image = finder.findRequiredViewAsType(source, R.id.light_button2_image, "field 'light_button2_image'", ImageView.class);
    target.light_button3_image = finder.findRequiredViewAsType(source, R.id.light_button3_image, "field 'light_button3_image'", ImageView.class);
    target.light_button4_image = finder.findRequiredViewAsType(source, R.id.light_button4_image, "field 'light_button4_image'", ImageView.class);
    target.relate_route_color = finder.findRequiredViewAsType(source, R.id.relate_route_color, "field 'relate_route_color'", RelativeLayout.class);
    // select_gone is the only view whose clicks go to on_Click; every other clickable view below
    // forwards to OnClick.
    view = finder.findRequiredView(source, R.id.select_gone, "field 'select_gone' and method 'on_Click'");
    target.select_gone = finder.castView(view, R.id.select_gone, "field 'select_gone'", ImageView.class);
    view2131231796 = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.view_pick = finder.findRequiredViewAsType(source, R.id.view_pick, "field 'view_pick'", ColorPickView.class);
    target.liner_input_light = finder.findRequiredViewAsType(source, R.id.liner_input_light, "field 'liner_input_light'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.input_light_btn, "field 'input_light_btn' and method 'OnClick'");
    target.input_light_btn = finder.castView(view, R.id.input_light_btn, "field 'input_light_btn'", ImageView.class);
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // input_light_btn and all later clickable views share OnClick; the clicked view passed in
        // is the only thing that tells them apart.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_input_solid, "field 'light_input_solid' and method 'OnClick'");
    target.light_input_solid = finder.castView(view, R.id.light_input_solid, "field 'light_input_solid'", TextView.class);
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_input_stealth, "field 'light_input_stealth' and method 'OnClick'");
    target.light_input_stealth = finder.castView(view, R.id.light_input_stealth, "field 'light_input_stealth'", TextView.class);
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_input_flow, "field 'light_input_flow' and method 'OnClick'");
    target.light_input_flow = finder.castView(view, R.id.light_input_flow, "field 'light_input_flow'", TextView.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // light_input_color_iv is bound for display only and gets no listener.
    target.light_input_color_iv = finder.findRequiredViewAsType(source, R.id.light_input_color_iv, "field 'light_input_color_iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.light_input_color_all, "field 'light_input_color_all' and method 'OnClick'");
    target.light_input_color_all = finder.castView(view, R.id.light_input_color_all, "field 'light_input_color_all'", ImageView.class);
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Both animated indicators are cast to GifView, so these ids must refer to that class in the
    // layout or the lookup fails.
    target.light_input_stealth_on = finder.findRequiredViewAsType(source, R.id.light_input_stealth_on, "field 'light_input_stealth_on'", GifView.class);
    target.light_input_flow_on = finder.findRequiredViewAsType(source, R.id.light_input_flow_on, "field 'light_input_flow_on'", GifView.class);
    target.light_input_color_ll = finder.findRequiredViewAsType(source, R.id.light_input_color_ll, "field 'light_input_color_ll'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.light_input_green, "field 'light_input_green' and method 'OnClick'");
    target.light_input_green = finder.castView(view, R.id.light_input_green, "field 'light_input_green'", ImageView.class);
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_input_red, "field 'light_input_red' and method 'OnClick'");
    target.light_input_red = finder.castView(view, R.id.light_input_red, "field 'light_input_red'", ImageView.class);
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_input_violet, "field 'light_input_violet' and method 'OnClick'");
    target.light_input_violet = finder.castView(view, R.id.light_input_violet, "field 'light_input_violet'", ImageView.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // go_back is not stored on the target; its only binding is the listener, so view2131231213 is
    // the only reference this class holds to it.
    view = finder.findRequiredView(source, R.id.go_back, "method 'OnClick'");
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the same fields the constructor filled, then detaches the listeners, because each
   * anonymous listener captures target and would otherwise keep the activity reachable from its
   * views.
   */
  @Override
  public void unbind() {
    // Copied into a local so the null check and all clearing below use one value.
    T target = this.target;
    // target is null only after an earlier unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragment_color_select_yuan = null;
    target.fragment_light_seekbar = null;
    target.light_music = null;
    target.light_music_view = null;
    target.light_edit = null;
    target.fragment_light_music = null;
    target.music_dong_1 = null;
    target.music_dong_2 = null;
    target.music_dong_3 = null;
    target.music_dong_4 = null;
    target.music_dong_5 = null;
    target.music_dong_6 = null;
    target.music_dong_7 = null;
    target.music_dong_8 = null;
    target.music_dong_9 = null;
    target.music_3_fa_guan = null;
    target.light_button1_image = null;
    target.light_button2_image = null;
    target.light_button3_image = null;
    target.light_button4_image = null;
    target.relate_route_color = null;
    target.select_gone = null;
    target.view_pick = null;
    target.liner_input_light = null;
    target.input_light_btn = null;
    target.light_input_solid = null;
    target.light_input_stealth = null;
    target.light_input_flow = null;
    target.light_input_color_iv = null;
    target.light_input_color_all = null;
    target.light_input_stealth_on = null;
    target.light_input_flow_on = null;
    target.light_input_color_ll = null;
    target.light_input_green = null;
    target.light_input_red = null;
    target.light_input_violet = null;

    // Each listener is removed before its reference is dropped; skipping setOnClickListener(null)
    // would leave the view holding a listener that still refers to the old target.
    view2131231796.setOnClickListener(null);
    view2131231796 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
