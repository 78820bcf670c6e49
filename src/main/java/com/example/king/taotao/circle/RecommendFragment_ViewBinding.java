/*
 * Looks up the list and the swipe-refresh layout by id in the source and assigns them to the
 * fragment's fields, failing if a view is missing or of the wrong type. unbind nulls both fields
 * and drops the target.
 */
package com.example.king.taotao.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentRecommendList = finder.findRequiredViewAsType(source, R.id.fragment_recommend_list, "field 'fragmentRecommendList'", ListView.class);
    target.fragmentRecommend = finder.findRequiredViewAsType(source, R.id.fragment_recommend, "field 'fragmentRecommend'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentRecommendList = null;
    target.fragmentRecommend = null;

    this.target = null;
  }
}
