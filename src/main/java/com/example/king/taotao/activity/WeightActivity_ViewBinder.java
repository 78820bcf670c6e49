/*
 * Supplies ButterKnife with the binding for WeightActivity: bind() returns a
 * WeightActivity_ViewBinding that looks up its seven views immediately.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeightActivity_ViewBinder implements ViewBinder<WeightActivity> {
  @Override
  public Unbinder bind(Finder finder, WeightActivity target, Object source) {
    return new WeightActivity_ViewBinding<>(target, finder, source);
  }
}
