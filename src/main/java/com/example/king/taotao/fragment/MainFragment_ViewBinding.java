/*
 * Connects a MainFragment to the views of its layout and routes taps on some of them to the
 * fragment. The constructor looks up each view by id in `source` through the `Finder`, casts it to
 * the field's type and stores it on the target. Eight views also get a debouncing click listener
 * that calls `target.click`, and the binding keeps those eight views in its own fields. `unbind`
 * clears the target's fields, detaches those eight listeners and forgets the target. Construct
 * first and call `unbind` at most once, because a second call throws.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.RoundProgressBar;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` uses null here to tell that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * This and the seven fields below each hold one clickable view, so `unbind` can still detach its
   * listener after the target's fields have been nulled.
   */
  private View view2131231213;

  private View view2131231089;

  private View view2131231476;

  private View view2131231480;

  private View view2131231477;

  private View view2131231470;

  private View view2131231144;

  private View view2131231698;

  /**
   * Every id must be present in `source` with a compatible type; the description string passed
   * with each lookup is the text the finder reports when a lookup or cast fails.
   */
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain `View` and then cast, because the uncast view is also
    // stored for listener removal; views with no click handling use `findRequiredViewAsType` in
    // one step.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'click'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // The debouncing listener drops rapid repeat clicks. All eight listeners call the same
    // `target.click`, so that method must tell views apart by the one it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so `click` can branch on its id.
        target.click(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", ImageView.class);
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'click'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainBiaoBan = finder.findRequiredViewAsType(source, R.id.main_biao_ban, "field 'mainBiaoBan'", ImageView.class);
    target.biao_ban_pro = finder.findRequiredViewAsType(source, R.id.biao_ban_pro, "field 'biao_ban_pro'", ImageView.class);
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.mainSpeedPer = finder.findRequiredViewAsType(source, R.id.main_speed_per, "field 'mainSpeedPer'", TextView.class);
    target.mainTheMileageNum = finder.findRequiredViewAsType(source, R.id.main_the_mileage_num, "field 'mainTheMileageNum'", TextView.class);
    target.mainTheMileage = finder.findRequiredViewAsType(source, R.id.main_the_mileage, "field 'mainTheMileage'", TextView.class);
    target.mainTotalMileageNum = finder.findRequiredViewAsType(source, R.id.main_total_mileage_num, "field 'mainTotalMileageNum'", TextView.class);
    target.mainTotalMileage = finder.findRequiredViewAsType(source, R.id.main_total_mileage, "field 'mainTotalMileage'", TextView.class);
    target.mainMode1 = finder.findRequiredViewAsType(source, R.id.main_mode_1, "field 'mainMode1'", ImageView.class);
    view = finder.findRequiredView(source, R.id.main_rl_1, "field 'mainRl1' and method 'click'");
    target.mainRl1 = finder.castView(view, R.id.main_rl_1, "field 'mainRl1'", RelativeLayout.class);
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainMode1Num = finder.findRequiredViewAsType(source, R.id.main_mode_1_num, "field 'mainMode1Num'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_standby, "field 'mainStandby' and method 'click'");
    target.mainStandby = finder.castView(view, R.id.main_standby, "field 'mainStandby'", TextView.class);
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainMode2Image = finder.findRequiredViewAsType(source, R.id.main_mode_2_image, "field 'mainMode2Image'", ImageView.class);
    target.mainMode2Text = finder.findRequiredViewAsType(source, R.id.main_mode_2_text, "field 'mainMode2Text'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_rl_2, "field 'mainRl2' and method 'click'");
    target.mainRl2 = finder.castView(view, R.id.main_rl_2, "field 'mainRl2'", RelativeLayout.class);
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainMode2Select = finder.findRequiredViewAsType(source, R.id.main_mode_2_select, "field 'mainMode2Select'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_map, "field 'mainMap' and method 'click'");
    target.mainMap = finder.castView(view, R.id.main_map, "field 'mainMap'", TextView.class);
    view2131231470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Cast to the custom `RoundProgressBar` type, so the layout must use that class for this id or
    // the cast fails.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.blue_state = finder.findRequiredViewAsType(source, R.id.blue_state, "field 'blue_state'", ImageView.class);
    target.main_lock = finder.findRequiredViewAsType(source, R.id.main_lock, "field 'main_lock'", TextView.class);
    view = finder.findRequiredView(source, R.id.ebike_lock, "field 'ebike_lock' and method 'click'");
    target.ebike_lock = finder.castView(view, R.id.ebike_lock, "field 'ebike_lock'", TextView.class);
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_ebike_mode = finder.findRequiredViewAsType(source, R.id.ll_ebike_mode, "field 'll_ebike_mode'", LinearLayout.class);
    target.ebike_mode_latter = finder.findRequiredViewAsType(source, R.id.ebike_mode_latter, "field 'ebike_mode_latter'", TextView.class);
    target.ebike_mode_text = finder.findRequiredViewAsType(source, R.id.ebike_mode_text, "field 'ebike_mode_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.relative_security, "field 'relative_security' and method 'click'");
    target.relative_security = finder.castView(view, R.id.relative_security, "field 'relative_security'", RelativeLayout.class);
    view2131231698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.karting_mode_textview = finder.findRequiredViewAsType(source, R.id.karting_mode_textview, "field 'karting_mode_textview'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads into a local so the null check and the clearing below act on the same reference.
    T target = this.target;
    // A second `unbind`, or one after clearing, fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to every bound view, including the eight clickable ones,
    // which remain reachable through the private fields below.
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.mainBiaoBan = null;
    target.biao_ban_pro = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.mainTheMileageNum = null;
    target.mainTheMileage = null;
    target.mainTotalMileageNum = null;
    target.mainTotalMileage = null;
    target.mainMode1 = null;
    target.mainRl1 = null;
    target.mainMode1Num = null;
    target.mainStandby = null;
    target.mainMode2Image = null;
    target.mainMode2Text = null;
    target.mainRl2 = null;
    target.mainMode2Select = null;
    target.mainMap = null;
    target.roundProgressBar = null;
    target.blue_state = null;
    target.main_lock = null;
    target.ebike_lock = null;
    target.ll_ebike_mode = null;
    target.ebike_mode_latter = null;
    target.ebike_mode_text = null;
    target.relative_security = null;
    target.karting_mode_textview = null;

    // Removing each listener stops the view from holding the anonymous listener, which refers to
    // the target; each field is then nulled too.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
    view2131231470.setOnClickListener(null);
    view2131231470 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131231698.setOnClickListener(null);
    view2131231698 = null;

    // Marks this binding as cleared for the check at the top of `unbind`.
    this.target = null;
  }
}
