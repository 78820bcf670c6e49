/*
 * Connects a NewMainFragment's fields to views from a layout source through ButterKnife's Finder,
 * and routes clicks on fifteen views to the fragment's onViewClicked method. The constructor looks
 * up each view by resource id, casts it to its field type and stores it on the target. For each
 * clickable view it also installs a debouncing listener and keeps its own reference. One clickable
 * view, music_next, has no target field and is reachable only through this object. unbind nulls
 * the target fields, removes each listener through the saved references and clears the target,
 * after which the instance cannot be used again.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Bound to NewMainFragment or a subclass; the constructor writes target fields directly, so none
 * of them can be private.
 */
public class NewMainFragment_ViewBinding<T extends NewMainFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  protected T target;

  /**
   * Saved click source, so unbind can still detach its listener after blueBtn on the target is
   * cleared; the fields that follow do the same for their views.
   */
  private View blueBtnClickedView;

  private View settingBtnClickedView;

  private View standbyBtnClickedView;

  private View modeBtnClickedView;

  private View showMusicTextClickedView;

  private View musicRotateClickedView;

  private View musicPausePlayClickedView;

  private View musicPreviousClickedView;

  private View musicArrowClickedView;

  private View mapBlueBtnClickedView;

  private View mapSpeakBtnClickedView;

  private View mapTrackBtnClickedView;

  private View mapLocationBtnClickedView;

  private View relativeSecurityClickedView;

  /**
   * The only handle on the music_next view, since the target has no field for it; without this
   * reference its listener could not be removed.
   */
  private View musicNextClickedView;

  /**
   * Each required lookup throws through the Finder if the id is absent from source or the view has
   * another class. Fields are assigned in order, so a failure leaves earlier fields set and later
   * ones untouched.
   */
  public NewMainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an exception message points at both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.blue_btn, "field 'blueBtn' and method 'onViewClicked'");
    target.blueBtn = finder.castView(view, R.id.blue_btn, "field 'blueBtn'", ImageView.class);
    blueBtnClickedView = view;
    // Debouncing listener: clicks that come too soon after a previous one are dropped before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the single onViewClicked with the clicked view, so the
        // fragment must tell buttons apart by that view, such as its id.
        target.onViewClicked(clickedView);
      }
    });
    // barTitle is cast to ImageView here; the view under bar_title in this source must be an
    // ImageView or the cast throws.
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", ImageView.class);
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = finder.castView(view, R.id.setting_btn, "field 'settingBtn'", ImageView.class);
    settingBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainTempText = finder.findRequiredViewAsType(source, R.id.main_temp_text, "field 'mainTempText'", TextView.class);
    target.mainBatteryText = finder.findRequiredViewAsType(source, R.id.main_battery_text, "field 'mainBatteryText'", TextView.class);
    target.mainCurrentText = finder.findRequiredViewAsType(source, R.id.main_current_text, "field 'mainCurrentText'", TextView.class);
    target.standbyText = finder.findRequiredViewAsType(source, R.id.standby_text, "field 'standbyText'", TextView.class);
    // The listener sits on the RelativeLayout container, so a click anywhere inside it that no
    // child consumes reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.standby_btn, "field 'standbyBtn' and method 'onViewClicked'");
    target.standbyBtn = finder.castView(view, R.id.standby_btn, "field 'standbyBtn'", RelativeLayout.class);
    standbyBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.modeText = finder.findRequiredViewAsType(source, R.id.mode_text, "field 'modeText'", TextView.class);
    view = finder.findRequiredView(source, R.id.mode_btn, "field 'modeBtn' and method 'onViewClicked'");
    target.modeBtn = finder.castView(view, R.id.mode_btn, "field 'modeBtn'", RelativeLayout.class);
    modeBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A TextView becomes a click source here; the listener setup is the same whatever the view
    // class.
    view = finder.findRequiredView(source, R.id.show_music_text, "field 'showMusicText' and method 'onViewClicked'");
    target.showMusicText = finder.castView(view, R.id.show_music_text, "field 'showMusicText'", TextView.class);
    showMusicTextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.music_rotate, "field 'musicRotate' and method 'onViewClicked'");
    target.musicRotate = finder.castView(view, R.id.music_rotate, "field 'musicRotate'", ImageView.class);
    musicRotateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.music_pause_play, "field 'musicPausePlay' and method 'onViewClicked'");
    target.musicPausePlay = finder.castView(view, R.id.music_pause_play, "field 'musicPausePlay'", ImageView.class);
    musicPausePlayClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.music_previous, "field 'musicPrevious' and method 'onViewClicked'");
    target.musicPrevious = finder.castView(view, R.id.music_previous, "field 'musicPrevious'", ImageView.class);
    musicPreviousClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.music_arrow, "field 'musicArrow' and method 'onViewClicked'");
    target.musicArrow = finder.castView(view, R.id.music_arrow, "field 'musicArrow'", ImageView.class);
    musicArrowClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.map_blue_btn, "field 'mapBlueBtn' and method 'onViewClicked'");
    target.mapBlueBtn = finder.castView(view, R.id.map_blue_btn, "field 'mapBlueBtn'", ImageView.class);
    mapBlueBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mapWhereText is an EditText; only its reference is bound and no listener is attached here.
    target.mapWhereText = finder.findRequiredViewAsType(source, R.id.map_where_text, "field 'mapWhereText'", EditText.class);
    view = finder.findRequiredView(source, R.id.map_speak_btn, "field 'mapSpeakBtn' and method 'onViewClicked'");
    target.mapSpeakBtn = finder.castView(view, R.id.map_speak_btn, "field 'mapSpeakBtn'", ImageView.class);
    mapSpeakBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mapTempText = finder.findRequiredViewAsType(source, R.id.map_temp_text, "field 'mapTempText'", TextView.class);
    target.mapBatteryText = finder.findRequiredViewAsType(source, R.id.map_battery_text, "field 'mapBatteryText'", TextView.class);
    target.mapCurrentText = finder.findRequiredViewAsType(source, R.id.map_current_text, "field 'mapCurrentText'", TextView.class);
    view = finder.findRequiredView(source, R.id.map_track_btn, "field 'mapTrackBtn' and method 'onViewClicked'");
    target.mapTrackBtn = finder.castView(view, R.id.map_track_btn, "field 'mapTrackBtn'", ImageView.class);
    mapTrackBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.map_location_btn, "field 'mapLocationBtn' and method 'onViewClicked'");
    target.mapLocationBtn = finder.castView(view, R.id.map_location_btn, "field 'mapLocationBtn'", ImageView.class);
    mapLocationBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mapFrame is a FrameLayout container; it is bound like any other field and gets no listener.
    target.mapFrame = finder.findRequiredViewAsType(source, R.id.map_frame, "field 'mapFrame'", FrameLayout.class);
    target.new_speed = finder.findRequiredViewAsType(source, R.id.new_speed, "field 'new_speed'", TextView.class);
    view = finder.findRequiredView(source, R.id.relative_security, "field 'relative_security' and method 'onViewClicked'");
    target.relative_security = finder.castView(view, R.id.relative_security, "field 'relative_security'", RelativeLayout.class);
    relativeSecurityClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.new_speed_per = finder.findRequiredViewAsType(source, R.id.new_speed_per, "field 'new_speed_per'", TextView.class);
    target.karting_mode_textview = finder.findRequiredViewAsType(source, R.id.karting_mode_textview, "field 'karting_mode_textview'", TextView.class);
    target.relate_show_music = finder.findRequiredViewAsType(source, R.id.relate_show_music, "field 'relate_show_music'", RelativeLayout.class);
    target.gear_icon = finder.findRequiredViewAsType(source, R.id.gear_icon, "field 'gear_icon'", ImageView.class);
    target.mainTheMileageNum = finder.findRequiredViewAsType(source, R.id.main_the_mileage_num, "field 'mainTheMileageNum'", TextView.class);
    target.mainTheMileage = finder.findRequiredViewAsType(source, R.id.main_the_mileage, "field 'mainTheMileage'", TextView.class);
    target.mainTotalMileageNum = finder.findRequiredViewAsType(source, R.id.main_total_mileage_num, "field 'mainTotalMileageNum'", TextView.class);
    target.mainTotalMileage = finder.findRequiredViewAsType(source, R.id.main_total_mileage, "field 'mainTotalMileage'", TextView.class);
    target.test_imoo = finder.findRequiredViewAsType(source, R.id.test_imoo, "field 'test_imoo'", TextView.class);
    // music_next is found with findRequiredView alone and never cast, because only its click is
    // used; the description therefore names just the method.
    view = finder.findRequiredView(source, R.id.music_next, "method 'onViewClicked'");
    // Stored only here; nothing on the target points at this view.
    musicNextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Drops every view reference held by the target and by this object, and detaches all fifteen
   * listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call; otherwise the saved click views, already null, would fail on
    // setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments any use of these fields in the fragment sees null, so code there
    // must not reach views once unbound.
    target.blueBtn = null;
    target.barTitle = null;
    target.settingBtn = null;
    target.mainTempText = null;
    target.mainBatteryText = null;
    target.mainCurrentText = null;
    target.standbyText = null;
    target.standbyBtn = null;
    target.modeText = null;
    target.modeBtn = null;
    target.showMusicText = null;
    target.musicRotate = null;
    target.musicPausePlay = null;
    target.musicPrevious = null;
    target.musicArrow = null;
    target.mapBlueBtn = null;
    target.mapWhereText = null;
    target.mapSpeakBtn = null;
    target.mapTempText = null;
    target.mapBatteryText = null;
    target.mapCurrentText = null;
    target.mapTrackBtn = null;
    target.mapLocationBtn = null;
    target.mapFrame = null;
    target.new_speed = null;
    target.relative_security = null;
    target.new_speed_per = null;
    target.karting_mode_textview = null;
    target.relate_show_music = null;
    target.gear_icon = null;
    target.mainTheMileageNum = null;
    target.mainTheMileage = null;
    target.mainTotalMileageNum = null;
    target.mainTotalMileage = null;
    target.test_imoo = null;

    // Listeners are removed through the saved references because the target fields were cleared
    // above, and music_next never had one.
    blueBtnClickedView.setOnClickListener(null);
    blueBtnClickedView = null;
    settingBtnClickedView.setOnClickListener(null);
    settingBtnClickedView = null;
    standbyBtnClickedView.setOnClickListener(null);
    standbyBtnClickedView = null;
    modeBtnClickedView.setOnClickListener(null);
    modeBtnClickedView = null;
    showMusicTextClickedView.setOnClickListener(null);
    showMusicTextClickedView = null;
    musicRotateClickedView.setOnClickListener(null);
    musicRotateClickedView = null;
    musicPausePlayClickedView.setOnClickListener(null);
    musicPausePlayClickedView = null;
    musicPreviousClickedView.setOnClickListener(null);
    musicPreviousClickedView = null;
    musicArrowClickedView.setOnClickListener(null);
    musicArrowClickedView = null;
    mapBlueBtnClickedView.setOnClickListener(null);
    mapBlueBtnClickedView = null;
    mapSpeakBtnClickedView.setOnClickListener(null);
    mapSpeakBtnClickedView = null;
    mapTrackBtnClickedView.setOnClickListener(null);
    mapTrackBtnClickedView = null;
    mapLocationBtnClickedView.setOnClickListener(null);
    mapLocationBtnClickedView = null;
    relativeSecurityClickedView.setOnClickListener(null);
    relativeSecurityClickedView = null;
    // Cleared like the others even though the target has no matching field.
    musicNextClickedView.setOnClickListener(null);
    musicNextClickedView = null;

    // Cleared last, marking this binding as spent.
    this.target = null;
  }
}
