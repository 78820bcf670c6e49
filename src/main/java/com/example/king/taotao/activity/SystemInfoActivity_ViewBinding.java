/*
 * Wires a SystemInfoActivity's views into its fields through ButterKnife's Finder and routes taps
 * on go_back to its no-argument onClick(). The constructor does every lookup at once. unbind()
 * reverses the work and may be called only once per instance.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class SystemInfoActivity_ViewBinding<T extends SystemInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the go_back view so unbind() can detach the click listener set on it.
   */
  private View view2131231213;

  public SystemInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if go_back is absent from source, and castView throws if it is not a
    // RelativeLayout; the quoted description strings appear in those errors.
    target.goBack = finder.castView(view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'"), R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.settingSystemInfoHard = finder.findRequiredViewAsType(source, R.id.setting_system_info_hard, "field 'settingSystemInfoHard'", TextView.class);
    target.settingSystemInfoSoft = finder.findRequiredViewAsType(source, R.id.setting_system_info_soft, "field 'settingSystemInfoSoft'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.settingSystemInfoHard = null;
    target.settingSystemInfoSoft = null;

    // Clearing the listener drops the anonymous callback, which holds target.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
