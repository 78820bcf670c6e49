/*
 * Supplies SettingVideoActivity's view binding. bind() builds a SettingVideoActivity_ViewBinding
 * for the given target and source, and returns it as the Unbinder the caller keeps.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingVideoActivity_ViewBinder implements ViewBinder<SettingVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingVideoActivity target, Object source) {
    return new SettingVideoActivity_ViewBinding<>(target, finder, source);
  }
}
