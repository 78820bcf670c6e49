/*
 * Binds the settings screen's views into a SettingActivity and routes their taps to it. The
 * constructor looks up each view through the Finder, stores it in the activity's fields and, for
 * clickable views, also keeps it in a private field here. Every tap listener calls the activity's
 * single click(View) method. unbind() later drops those field references, detaches every listener
 * and clears the target, so it must run once, after construction.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * The type parameter lets a subclass of SettingActivity be bound with the same field assignments,
 * since it inherits the same fields.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null as its last step, and that null is how a
   * second unbind() call is detected and refused.
   */
  protected T target;

  /**
   * Each of the 22 private view fields holds a view that received a click listener in the
   * constructor. unbind() needs that reference to detach the listener. This matters most for four
   * views (bluetooth_version, controller_version, setting_lin_weight, light_color_ll) that get no
   * field on the activity, because this class holds their only reference.
   */
  private View view2131296312;

  private View view2131296652;

  private View view2131296633;

  private View view2131296358;

  private View view2131296552;

  private View view2131296553;

  private View view2131296551;

  private View view2131296424;

  private View view2131296422;

  private View view2131296349;

  private View view2131296592;

  private View view2131296707;

  private View view2131296317;

  private View view2131296360;

  private View view2131296844;

  private View view2131296841;

  private View view2131296535;

  private View view2131296538;

  private View view2131296610;

  private View view2131296534;

  private View view2131296528;

  private View view2131296847;

  /**
   * target is final because every anonymous listener below captures it. If any required view is
   * missing or has the wrong type, the Finder throws partway through: fields and listeners set
   * before the failure stay in place, and no Unbinder is returned to undo them. Steps run in a
   * fixed order: look up, cast into the activity field, remember the view here, then attach the
   * listener.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only serves to build the error message when R.id.go_back is absent
    // from source. It names both the field and the click method so a failure points at what
    // depends on the view.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'click'");
    // castView checks that the found view is a RelativeLayout before assigning it, so a layout
    // change to another view type fails here rather than at a later use of goBack.
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131296312 = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's reset has run,
    // so a quick double tap reaches click() once. All listeners here forward to the same
    // click(View), which must tell the views apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which does the
    // lookup and the type check in one call and keeps no extra reference here.
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view = finder.findRequiredView(source, R.id.setting_lin_rename, "field 'settingLinRename' and method 'click'");
    target.settingLinRename = finder.castView(view, R.id.setting_lin_rename, "field 'settingLinRename'", LinearLayout.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_repwd, "field 'settingLinRepwd' and method 'click'");
    target.settingLinRepwd = finder.castView(view, R.id.setting_lin_repwd, "field 'settingLinRepwd'", LinearLayout.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.per_btn, "field 'perBtn' and method 'click'");
    target.perBtn = finder.castView(view, R.id.per_btn, "field 'perBtn'", ImageView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.settingPer = finder.findRequiredViewAsType(source, R.id.setting_per, "field 'settingPer'", TextView.class);
    // The seek bars are handled like the rows: cast to SeekBar for the activity field and given a
    // tap listener that forwards to click().
    view = finder.findRequiredView(source, R.id.setting_seekbar_sudu, "field 'settingSeekbarSudu' and method 'click'");
    target.settingSeekbarSudu = finder.castView(view, R.id.setting_seekbar_sudu, "field 'settingSeekbarSudu'", SeekBar.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The six speed labels are bound one by one into separate fields, speedText1 to speedText6.
    // None of them gets a listener.
    target.speedText1 = finder.findRequiredViewAsType(source, R.id.speed_text_1, "field 'speedText1'", TextView.class);
    target.speedText2 = finder.findRequiredViewAsType(source, R.id.speed_text_2, "field 'speedText2'", TextView.class);
    target.speedText3 = finder.findRequiredViewAsType(source, R.id.speed_text_3, "field 'speedText3'", TextView.class);
    target.speedText4 = finder.findRequiredViewAsType(source, R.id.speed_text_4, "field 'speedText4'", TextView.class);
    target.speedText5 = finder.findRequiredViewAsType(source, R.id.speed_text_5, "field 'speedText5'", TextView.class);
    target.speedText6 = finder.findRequiredViewAsType(source, R.id.speed_text_6, "field 'speedText6'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_seekbar_force, "field 'settingSeekbarForce' and method 'click'");
    target.settingSeekbarForce = finder.castView(view, R.id.setting_seekbar_force, "field 'settingSeekbarForce'", SeekBar.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three labels are paired in the layout with the force seek bar bound just above. They
    // are plain fields without listeners.
    target.settingWeak = finder.findRequiredViewAsType(source, R.id.setting_weak, "field 'settingWeak'", TextView.class);
    target.settingNormal = finder.findRequiredViewAsType(source, R.id.setting_normal, "field 'settingNormal'", TextView.class);
    target.settingStrong = finder.findRequiredViewAsType(source, R.id.setting_strong, "field 'settingStrong'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_seekbar_sensivity, "field 'settingSeekbarSensivity' and method 'click'");
    target.settingSeekbarSensivity = finder.castView(view, R.id.setting_seekbar_sensivity, "field 'settingSeekbarSensivity'", SeekBar.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_system_info, "field 'settingLinSystemInfo' and method 'click'");
    target.settingLinSystemInfo = finder.castView(view, R.id.setting_lin_system_info, "field 'settingLinSystemInfo'", LinearLayout.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_check, "field 'settingLinCheck' and method 'click'");
    target.settingLinCheck = finder.castView(view, R.id.setting_lin_check, "field 'settingLinCheck'", LinearLayout.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // activitySetting is looked up by the screen's root id and stored as a LinearLayout.
    target.activitySetting = finder.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ebike_setting_device, "field 'ebike_setting_device' and method 'click'");
    target.ebike_setting_device = finder.castView(view, R.id.ebike_setting_device, "field 'ebike_setting_device'", LinearLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // findRequiredView without a type leaves view_device as a plain View, so its field needs no
    // cast. The same holds for the other view_* fields.
    target.view_device = finder.findRequiredView(source, R.id.view_device, "field 'view_device'");
    target.ebike_setting_mode = finder.findRequiredViewAsType(source, R.id.ebike_setting_mode, "field 'ebike_setting_mode'", LinearLayout.class);
    target.view_mode = finder.findRequiredView(source, R.id.view_mode, "field 'view_mode'");
    view = finder.findRequiredView(source, R.id.ebike_setting_dial, "field 'ebike_setting_dial' and method 'click'");
    target.ebike_setting_dial = finder.castView(view, R.id.ebike_setting_dial, "field 'ebike_setting_dial'", LinearLayout.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_dial = finder.findRequiredView(source, R.id.view_dial, "field 'view_dial'");
    view = finder.findRequiredView(source, R.id.setting_system_pic, "field 'setting_system_pic' and method 'click'");
    target.setting_system_pic = finder.castView(view, R.id.setting_system_pic, "field 'setting_system_pic'", ImageView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ebike_mode_text = finder.findRequiredViewAsType(source, R.id.ebike_mode_text, "field 'ebike_mode_text'", TextView.class);
    target.test_type = finder.findRequiredViewAsType(source, R.id.test_type, "field 'test_type'", TextView.class);
    target.ll_speed_text = finder.findRequiredViewAsType(source, R.id.ll_speed_text, "field 'll_speed_text'", LinearLayout.class);
    target.ll_speed_seeker = finder.findRequiredViewAsType(source, R.id.ll_speed_seeker, "field 'll_speed_seeker'", LinearLayout.class);
    target.view_speed = finder.findRequiredView(source, R.id.view_speed, "field 'view_speed'");
    target.ll_force = finder.findRequiredViewAsType(source, R.id.ll_force, "field 'll_force'", LinearLayout.class);
    target.view_force = finder.findRequiredView(source, R.id.view_force, "field 'view_force'");
    target.ll_sensivity = finder.findRequiredViewAsType(source, R.id.ll_sensivity, "field 'll_sensivity'", LinearLayout.class);
    target.view_sensivity = finder.findRequiredView(source, R.id.view_sensivity, "field 'view_sensivity'");
    // The remembered-view fields are assigned in a different order from their declarations. Only
    // the pairing of field and view matters, since unbind() clears each field by name.
    view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time, "field 'settingLinShutdownTime' and method 'click'");
    target.settingLinShutdownTime = finder.castView(view, R.id.setting_lin_shutdown_time, "field 'settingLinShutdownTime'", LinearLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lock_pwd, "field 'setting_lock_pwd' and method 'click'");
    target.setting_lock_pwd = finder.castView(view, R.id.setting_lock_pwd, "field 'setting_lock_pwd'", LinearLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_ebike_time = finder.findRequiredViewAsType(source, R.id.ll_ebike_time, "field 'll_ebike_time'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ebike_time_btn, "field 'ebike_time_btn' and method 'click'");
    target.ebike_time_btn = finder.castView(view, R.id.ebike_time_btn, "field 'ebike_time_btn'", ImageView.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_time = finder.findRequiredView(source, R.id.view_time, "field 'view_time'");
    view = finder.findRequiredView(source, R.id.scooter_setting_light, "field 'scooter_setting_light' and method 'click'");
    target.scooter_setting_light = finder.castView(view, R.id.scooter_setting_light, "field 'scooter_setting_light'", LinearLayout.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_light = finder.findRequiredView(source, R.id.view_light, "field 'view_light'");
    target.setting_learn_more = finder.findRequiredViewAsType(source, R.id.setting_learn_more, "field 'setting_learn_more'", TextView.class);
    target.setting_adv = finder.findRequiredViewAsType(source, R.id.setting_adv, "field 'setting_adv'", RelativeLayout.class);
    target.liner_headlight = finder.findRequiredViewAsType(source, R.id.liner_headlight, "field 'liner_headlight'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.headlight_btn, "field 'headlight_btn' and method 'click'");
    target.headlight_btn = finder.castView(view, R.id.headlight_btn, "field 'headlight_btn'", ImageView.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.liner_taillight = finder.findRequiredViewAsType(source, R.id.liner_taillight, "field 'liner_taillight'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.taillight_btn, "field 'taillight_btn' and method 'click'");
    target.taillight_btn = finder.castView(view, R.id.taillight_btn, "field 'taillight_btn'", ImageView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is needed only for its click. Its description names just the method, and no
    // activity field is assigned, so the activity can reach it only through the view passed to
    // click().
    view = finder.findRequiredView(source, R.id.bluetooth_version, "method 'click'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.controller_version, "method 'click'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_weight, "method 'click'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_color_ll, "method 'click'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. A second call throws IllegalStateException instead
   * of doing nothing, so callers must keep and call the Unbinder exactly once.
   */
  @Override
  public void unbind() {
    // The field is copied to a local so the null check and the field clears below all work on the
    // same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every bound field of the activity to null keeps it from holding views of a layout
    // that is being torn down. Code in the activity that runs after unbind() will see these fields
    // as null.
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.settingLinRename = null;
    target.settingLinRepwd = null;
    target.perBtn = null;
    target.settingPer = null;
    target.settingSeekbarSudu = null;
    target.speedText1 = null;
    target.speedText2 = null;
    target.speedText3 = null;
    target.speedText4 = null;
    target.speedText5 = null;
    target.speedText6 = null;
    target.settingSeekbarForce = null;
    target.settingWeak = null;
    target.settingNormal = null;
    target.settingStrong = null;
    target.settingSeekbarSensivity = null;
    target.settingLinSystemInfo = null;
    target.settingLinCheck = null;
    target.activitySetting = null;
    target.ebike_setting_device = null;
    target.view_device = null;
    target.ebike_setting_mode = null;
    target.view_mode = null;
    target.ebike_setting_dial = null;
    target.view_dial = null;
    target.setting_system_pic = null;
    target.ebike_mode_text = null;
    target.test_type = null;
    target.ll_speed_text = null;
    target.ll_speed_seeker = null;
    target.view_speed = null;
    target.ll_force = null;
    target.view_force = null;
    target.ll_sensivity = null;
    target.view_sensivity = null;
    target.settingLinShutdownTime = null;
    target.setting_lock_pwd = null;
    target.ll_ebike_time = null;
    target.ebike_time_btn = null;
    target.view_time = null;
    target.scooter_setting_light = null;
    target.view_light = null;
    target.setting_learn_more = null;
    target.setting_adv = null;
    target.liner_headlight = null;
    target.headlight_btn = null;
    target.liner_taillight = null;
    target.taillight_btn = null;

    // Each listener captured the activity. Detaching it means the views no longer keep the
    // activity reachable, and a late tap can no longer call click() on a finished activity. Each
    // view field is nulled right after its listener is removed.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;

    // Cleared last so the check at the top of unbind() rejects any further call.
    this.target = null;
  }
}
