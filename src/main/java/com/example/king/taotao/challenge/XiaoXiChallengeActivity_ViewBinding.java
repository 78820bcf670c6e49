/*
 * Looks up XiaoXiChallengeActivity's views by resource id and assigns them to its fields, routing
 * clicks on the go_back layout to the activity's onClick. unbind reverses this by clearing every
 * field and the click listener. A second unbind throws, because target is already null by then.
 */
package com.example.king.taotao.challenge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class XiaoXiChallengeActivity_ViewBinding<T extends XiaoXiChallengeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the go_back view so unbind can remove the listener set on it.
   */
  private View view2131231213;

  @UiThread
  public XiaoXiChallengeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the layout lacks that id, so
    // the layout must contain all five views.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.challengeYaoQingListview = finder.findRequiredViewAsType(source, R.id.challenge_yao_qing_listview, "field 'challengeYaoQingListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challengeYaoQingListview = null;

    // Removing the listener drops the view's reference to target, so the view no longer holds on
    // to the activity.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
