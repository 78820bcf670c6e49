/*
 * Supplies ShiPinActivity's view binding. bind() constructs a ShiPinActivity_ViewBinding from the
 * target, Finder and source, and returns it as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShiPinActivity_ViewBinder implements ViewBinder<ShiPinActivity> {
  @Override
  public Unbinder bind(Finder finder, ShiPinActivity target, Object source) {
    return new ShiPinActivity_ViewBinding<>(target, finder, source);
  }
}
