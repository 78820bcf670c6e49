/*
 * Hands ButterKnife a KartingBindActivity_ViewBinding for the given activity, which binds its
 * views and serves as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KartingBindActivity_ViewBinder implements ViewBinder<KartingBindActivity> {
  @Override
  public Unbinder bind(Finder finder, KartingBindActivity target, Object source) {
    return new KartingBindActivity_ViewBinding<>(target, finder, source);
  }
}
