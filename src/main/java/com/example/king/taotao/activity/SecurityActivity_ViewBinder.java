/*
 * Lets ButterKnife bind a SecurityActivity by building a SecurityActivity_ViewBinding, which does
 * every view lookup in its constructor and is returned as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecurityActivity_ViewBinder implements ViewBinder<SecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, SecurityActivity target, Object source) {
    return new SecurityActivity_ViewBinding<>(target, finder, source);
  }
}
