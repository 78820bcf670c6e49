/*
 * Looks up FriendsFragment's views by id, stores them in its fields, and forwards clicks on
 * dao_hang, bar_image and friend_searchview to target.onClick. The three clickable views are also
 * kept here so that unbind can detach their listeners after nulling the fragment's fields. Each
 * binding can be unbound only once.
 */
package com.example.king.taotao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
  protected T target;

  private View view2131231089;

  private View view2131230866;

  private View view2131231210;

  public FriendsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail, with the quoted description in
    // the error.
    target.goBack = finder.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131231089 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick, so a
    // double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bar_image, "field 'bar_image' and method 'onClick'");
    target.bar_image = finder.castView(view, R.id.bar_image, "field 'bar_image'", ImageView.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_searchview, "field 'friendSearchview' and method 'onClick'");
    target.friendSearchview = finder.castView(view, R.id.friend_searchview, "field 'friendSearchview'", SearchView.class);
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friend_listView_view = finder.findRequiredViewAsType(source, R.id.friend_listView_view, "field 'friend_listView_view'", ListView.class);
    target.swipe_refresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.bar_image = null;
    target.friendSearchview = null;
    target.friend_listView_view = null;
    target.swipe_refresh = null;

    // Removing the listeners releases the anonymous classes that still hold the fragment.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
  }
}
