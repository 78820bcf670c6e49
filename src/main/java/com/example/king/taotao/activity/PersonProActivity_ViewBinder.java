/*
 * Creates a PersonProActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder that later releases those view bindings.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonProActivity_ViewBinder implements ViewBinder<PersonProActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonProActivity target, Object source) {
    return new PersonProActivity_ViewBinding<>(target, finder, source);
  }
}
