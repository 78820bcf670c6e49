/*
 * Returns a new `MoreFragment_ViewBinding` built from the given target, finder and source, as the
 * `Unbinder` for those bindings.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreFragment_ViewBinder implements ViewBinder<MoreFragment> {
  @Override
  public Unbinder bind(Finder finder, MoreFragment target, Object source) {
    return new MoreFragment_ViewBinding<>(target, finder, source);
  }
}
