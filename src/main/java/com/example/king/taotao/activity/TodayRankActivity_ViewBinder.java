/*
 * Supplies ButterKnife with the binding for TodayRankActivity: bind() creates a
 * TodayRankActivity_ViewBinding, which looks up and wires every view immediately.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayRankActivity_ViewBinder implements ViewBinder<TodayRankActivity> {
  @Override
  public Unbinder bind(Finder finder, TodayRankActivity target, Object source) {
    return new TodayRankActivity_ViewBinding<>(target, finder, source);
  }
}
