/*
 * Hands ButterKnife a BlueVersionActivity_ViewBinding, which fills the activity's views and click
 * listeners from the source and is returned as its Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlueVersionActivity_ViewBinder implements ViewBinder<BlueVersionActivity> {
  @Override public Unbinder bind(Finder finder, BlueVersionActivity target, Object source) {
    return new BlueVersionActivity_ViewBinding<>(target, finder, source);
  }
}
