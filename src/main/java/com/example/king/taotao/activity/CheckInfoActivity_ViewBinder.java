/*
 * Gives Butter Knife a ViewBinder for CheckInfoActivity: bind() only constructs
 * CheckInfoActivity_ViewBinding, which performs every view lookup, and returns it as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class CheckInfoActivity_ViewBinder implements ViewBinder<CheckInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckInfoActivity target, Object source) {
    return new CheckInfoActivity_ViewBinding<>(target, finder, source);
  }
}
