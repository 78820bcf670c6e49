/*
 * Butter Knife binder for GaoMapActivity: each bind call creates a GaoMapActivity_ViewBinding,
 * which does all the view lookups and click wiring.
 */
package com.example.king.taotao.GaoDeMap;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GaoMapActivity_ViewBinder implements ViewBinder<GaoMapActivity> {
  @Override public Unbinder bind(Finder finder, GaoMapActivity target, Object source) {
    return new GaoMapActivity_ViewBinding<>(target, finder, source);
  }
}
