/*
 * Hands ButterKnife a ChallengePersonActivity_ViewBinding built for the given target and source,
 * returned as the Unbinder for those bindings.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengePersonActivity_ViewBinder implements ViewBinder<ChallengePersonActivity> {
  @Override public Unbinder bind(Finder finder, ChallengePersonActivity target, Object source) {
    return new ChallengePersonActivity_ViewBinding<>(target, finder, source);
  }
}
