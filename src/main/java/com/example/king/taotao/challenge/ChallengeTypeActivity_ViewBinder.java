/*
 * Creates a ChallengeTypeActivity_ViewBinding for the given target and source; the returned
 * Unbinder later releases those bindings.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeTypeActivity_ViewBinder implements ViewBinder<ChallengeTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, ChallengeTypeActivity target, Object source) {
    return new ChallengeTypeActivity_ViewBinding<>(target, finder, source);
  }
}
