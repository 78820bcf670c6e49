/*
 * Supplies ButterKnife with the binding for VersionActivity: bind() returns a
 * VersionActivity_ViewBinding that wires its four views at once.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionActivity_ViewBinder implements ViewBinder<VersionActivity> {
  @Override
  public Unbinder bind(Finder finder, VersionActivity target, Object source) {
    return new VersionActivity_ViewBinding<>(target, finder, source);
  }
}
