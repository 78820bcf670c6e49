/*
 * Binds the eleven annotated views of a TodayRankActivity in its constructor. Taps on go_back,
 * dao_hang and the four filter buttons go to the activity's onClick(View), which receives the
 * tapped view so its switch on the view id can choose the action. Each of those six views is kept
 * in its own field so unbind() can clear its listener. unbind() then nulls all eleven target
 * fields and may run only once.
 */
package com.example.king.taotao.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class TodayRankActivity_ViewBinding<T extends TodayRankActivity> implements Unbinder {
  protected T target;

  /**
   * These six fields each hold one clickable view found below; in declaration order they hold
   * go_back, dao_hang, niu_niu, ebike, scooter and all.
   */
  private View view2131231213;

  private View view2131231089;

  private View view2131231938;

  private View view2131231937;

  private View view2131231939;

  private View view2131231936;

  public TodayRankActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView fails
    // if the view is not the stated class, so a layout mismatch surfaces here at bind time.
    target.goBack = finder.castView(view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'"), R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // DebouncingOnClickListener suppresses repeated taps in quick succession, then doClick passes
    // the tapped view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // dao_hang gets a listener too, because onClick uses it to show the filter panel. Its view is
    // found first and cast separately so the same reference can be kept for unbind().
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.todayTab = finder.findRequiredViewAsType(source, R.id.today_tab, "field 'todayTab'", TabLayout.class);
    target.todyViewPager = finder.findRequiredViewAsType(source, R.id.tody_view_pager, "field 'todyViewPager'", ViewPager.class);
    target.activityTodayRank = finder.findRequiredViewAsType(source, R.id.activity_today_rank, "field 'activityTodayRank'", RelativeLayout.class);
    // The panel container has no listener; only its buttons below route to onClick.
    target.today_rank_popu = finder.findRequiredViewAsType(source, R.id.today_rank_popu, "field 'today_rank_popu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.today_rank_pop_niu_niu, "field 'today_rank_pop_niu_niu' and method 'onClick'");
    target.today_rank_pop_niu_niu = finder.castView(view, R.id.today_rank_pop_niu_niu, "field 'today_rank_pop_niu_niu'", Button.class);
    view2131231938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_rank_pop_scooter, "field 'today_rank_pop_scooter' and method 'onClick'");
    target.today_rank_pop_scooter = finder.castView(view, R.id.today_rank_pop_scooter, "field 'today_rank_pop_scooter'", Button.class);
    view2131231939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_rank_pop_ebike, "field 'today_rank_pop_ebike' and method 'onClick'");
    target.today_rank_pop_ebike = finder.castView(view, R.id.today_rank_pop_ebike, "field 'today_rank_pop_ebike'", Button.class);
    view2131231937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_rank_pop_all, "field 'today_rank_pop_all' and method 'onClick'");
    target.today_rank_pop_all = finder.castView(view, R.id.today_rank_pop_all, "field 'today_rank_pop_all'", Button.class);
    view2131231936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.todayTab = null;
    target.todyViewPager = null;
    target.activityTodayRank = null;
    target.today_rank_popu = null;
    target.today_rank_pop_niu_niu = null;
    target.today_rank_pop_scooter = null;
    target.today_rank_pop_ebike = null;
    target.today_rank_pop_all = null;

    // Listeners are removed so the views no longer reference the anonymous callbacks, which hold
    // target.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231938.setOnClickListener(null);
    view2131231938 = null;
    view2131231939.setOnClickListener(null);
    view2131231939 = null;
    view2131231937.setOnClickListener(null);
    view2131231937 = null;
    view2131231936.setOnClickListener(null);
    view2131231936 = null;

    // Clearing target last makes any later unbind() fail the null check above.
    this.target = null;
  }
}
