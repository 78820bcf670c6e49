/*
 * Builds a MainFragment_ViewBinding for the target, binding its views and returning the Unbinder
 * that releases them.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
