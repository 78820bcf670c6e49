/*
 * Assigns MyFragment's list and refresh-layout fields by view id when constructed, and sets them
 * back to null on unbind.
 */
package com.example.king.taotao.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  public MyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing from the source or has a different
    // type.
    target.fragmentRecommendList = finder.findRequiredViewAsType(source, R.id.fragment_recommend_list, "field 'fragmentRecommendList'", ListView.class);
    target.fragmentRecommend = finder.findRequiredViewAsType(source, R.id.fragment_recommend, "field 'fragmentRecommend'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentRecommendList = null;
    target.fragmentRecommend = null;

    this.target = null;
  }
}
