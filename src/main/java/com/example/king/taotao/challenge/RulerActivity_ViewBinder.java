/*
 * Creates a RulerActivity_ViewBinding for the given target and source; calling unbind on the
 * returned Unbinder clears those bindings.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RulerActivity_ViewBinder implements ViewBinder<RulerActivity> {
  @Override
  public Unbinder bind(Finder finder, RulerActivity target, Object source) {
    return new RulerActivity_ViewBinding<>(target, finder, source);
  }
}
