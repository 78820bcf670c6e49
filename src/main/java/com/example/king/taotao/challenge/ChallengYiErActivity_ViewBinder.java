/*
 * Hands ButterKnife a binder for ChallengYiErActivity that builds a
 * ChallengYiErActivity_ViewBinding from the target, finder and source.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengYiErActivity_ViewBinder implements ViewBinder<ChallengYiErActivity> {
  @Override
  public Unbinder bind(Finder finder, ChallengYiErActivity target, Object source) {
    return new ChallengYiErActivity_ViewBinding<>(target, finder, source);
  }
}
