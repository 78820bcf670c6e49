/*
 * Hands ButterKnife a LightActivity_ViewBinding for the given activity; building it binds the
 * views and returns the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightActivity_ViewBinder implements ViewBinder<LightActivity> {
  @Override
  public Unbinder bind(Finder finder, LightActivity target, Object source) {
    return new LightActivity_ViewBinding<>(target, finder, source);
  }
}
