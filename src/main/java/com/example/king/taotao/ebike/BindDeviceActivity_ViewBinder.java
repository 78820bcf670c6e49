/*
 * Hands ButterKnife a BindDeviceActivity_ViewBinding for the given activity, which performs the
 * view lookups and click wiring.
 */
package com.example.king.taotao.ebike;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindDeviceActivity_ViewBinder implements ViewBinder<BindDeviceActivity> {
  @Override public Unbinder bind(Finder finder, BindDeviceActivity target, Object source) {
    return new BindDeviceActivity_ViewBinding<>(target, finder, source);
  }
}
