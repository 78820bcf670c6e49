/*
 * Builds a CircleFragment_ViewBinding for the fragment and source, returned as the Unbinder that
 * later clears it.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return new CircleFragment_ViewBinding<>(target, finder, source);
  }
}
