/*
 * Assigns FacebookAddFriActivity's title-bar views and its list view from the given source, and
 * routes taps on go_back through a debounced listener to onClick(), which finishes the activity.
 * unbind() undoes this once: it nulls the five fields, detaches the listener and clears target, so
 * a second call throws.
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

public class FacebookAddFriActivity_ViewBinding<T extends FacebookAddFriActivity> implements Unbinder {
  protected T target;

  private View view2131231213;

  public FacebookAddFriActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // go_back is looked up once and kept in view2131231213 so unbind() can remove the listener
    // that captures target.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    // Throws if the layout lacks search_listview, so setContentView must have inflated
    // activity_facebook_add_fri first.
    target.searchListview = finder.findRequiredViewAsType(source, R.id.search_listview, "field 'searchListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.searchListview = null;

    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
