/*
 * Hands binding of a LocationActivity to a new LocationActivity_ViewBinding, which performs the
 * lookups and is returned as the Unbinder.
 */
package com.example.king.taotao.ebike;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationActivity_ViewBinder implements ViewBinder<LocationActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationActivity target, Object source) {
    return new LocationActivity_ViewBinding<>(target, finder, source);
  }
}
