/*
 * Fills XiaoXiActivity's bound fields from the views found in source and sends clicks on go_back
 * to target.onClick. Each lookup throws if its id is missing or has the wrong type, with a message
 * naming the field. unbind nulls the fields, removes the click listener and clears target, so a
 * second unbind fails.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class XiaoXiActivity_ViewBinding<T extends XiaoXiActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the go_back view so unbind can detach its click listener.
   */
  private View view2131231213;

  public XiaoXiActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.xiaoXiListview = finder.findRequiredViewAsType(source, R.id.xiao_xi_listview, "field 'xiaoXiListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.xiaoXiListview = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
