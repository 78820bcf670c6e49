/*
 * Creates a NoticeActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder the caller later uses to release those bindings.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeActivity_ViewBinder implements ViewBinder<NoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeActivity target, Object source) {
    return new NoticeActivity_ViewBinding<>(target, finder, source);
  }
}
