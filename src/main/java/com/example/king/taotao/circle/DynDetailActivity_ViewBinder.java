/*
 * Builds a DynDetailActivity_ViewBinding for the activity and source, returned as the Unbinder
 * that later clears it.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynDetailActivity_ViewBinder implements ViewBinder<DynDetailActivity> {
  @Override public Unbinder bind(Finder finder, DynDetailActivity target, Object source) {
    return new DynDetailActivity_ViewBinding<>(target, finder, source);
  }
}
