/*
 * Wires CircleFragment to its layout: finds five views in the source and stores them in the
 * fragment's fields, and routes clicks on the info and write icons to onViewClicked. unbind
 * reverses this, clearing the fields and listeners, and may be called once.
 */
package com.example.king.taotao.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener even after the fragment's own field is cleared;
   * view2131231033 does the same for the write icon.
   */
  private View view2131231035;

  private View view2131231033;

  public CircleFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the source, with a message naming the field and the method
    // that need it.
    view = finder.findRequiredView(source, R.id.circle_info_state, "field 'circleInfoState' and method 'onViewClicked'");
    target.circleInfoState = finder.castView(view, R.id.circle_info_state, "field 'circleInfoState'", ImageView.class);
    view2131231035 = view;
    // The debouncing listener forwards to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_dao_hang, "field 'circleDaoHang' and method 'onViewClicked'");
    target.circleDaoHang = finder.castView(view, R.id.circle_dao_hang, "field 'circleDaoHang'", ImageView.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleTab = finder.findRequiredViewAsType(source, R.id.circle_tab, "field 'circleTab'", TabLayout.class);
    target.circleViewPager = finder.findRequiredViewAsType(source, R.id.circle_view_pager, "field 'circleViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleInfoState = null;
    target.circleBarTitle = null;
    target.circleDaoHang = null;
    target.circleTab = null;
    target.circleViewPager = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;

    this.target = null;
  }
}
