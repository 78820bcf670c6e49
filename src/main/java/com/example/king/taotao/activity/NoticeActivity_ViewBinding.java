/*
 * Binds NoticeActivity's five view fields from the source through the Finder and makes go_back
 * forward debounced clicks to the target's no-argument onClick. The go_back view is also kept in
 * view2131231213 so unbind can detach its listener. unbind nulls the fields, removes that listener
 * and clears target, and it throws IllegalStateException if called again.
 */
package com.example.king.taotao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;

  private View view2131231213;

  public NoticeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.noticeRecycerview = finder.findRequiredViewAsType(source, R.id.notice_recycerview, "field 'noticeRecycerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.noticeRecycerview = null;

    // The listener is removed because it captures target and would otherwise keep the activity
    // reachable from the view.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
