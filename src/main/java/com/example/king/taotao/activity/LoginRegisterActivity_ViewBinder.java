/*
 * Creates a LoginRegisterActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder that later releases those view bindings.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterActivity_ViewBinder implements ViewBinder<LoginRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginRegisterActivity target, Object source) {
    return new LoginRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
