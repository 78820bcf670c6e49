/*
 * Lets ButterKnife bind a TodayListFragment by returning a new TodayListFragment_ViewBinding for
 * the given target, finder and source.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayListFragment_ViewBinder implements ViewBinder<TodayListFragment> {
  @Override public Unbinder bind(Finder finder, TodayListFragment target, Object source) {
    return new TodayListFragment_ViewBinding<>(target, finder, source);
  }
}
