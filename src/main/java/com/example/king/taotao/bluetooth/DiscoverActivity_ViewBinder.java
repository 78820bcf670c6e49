/*
 * Creates a DiscoverActivity_ViewBinding for a DiscoverActivity target, letting Butterknife bind
 * and later unbind that activity's views.
 */
package com.example.king.taotao.bluetooth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverActivity_ViewBinder implements ViewBinder<DiscoverActivity> {
  @Override public Unbinder bind(Finder finder, DiscoverActivity target, Object source) {
    return new DiscoverActivity_ViewBinding<>(target, finder, source);
  }
}
