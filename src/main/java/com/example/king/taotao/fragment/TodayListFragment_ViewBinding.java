package com.example.king.taotao.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds the ranking list view into the fragment; unbind may run only once and throws
 * IllegalStateException on a second call.
 */
public class TodayListFragment_ViewBinding<T extends TodayListFragment> implements Unbinder {
  protected T target;

  public TodayListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.todayListRank = finder.findRequiredViewAsType(source, R.id.today_list_rank, "field 'todayListRank'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayListRank = null;
  }
}
