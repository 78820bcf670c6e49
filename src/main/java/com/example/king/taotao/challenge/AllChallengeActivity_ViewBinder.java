/*
 * Gives ButterKnife the binder for AllChallengeActivity. bind builds an
 * AllChallengeActivity_ViewBinding, which does every lookup and listener setup, and returns it as
 * the Unbinder.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllChallengeActivity_ViewBinder implements ViewBinder<AllChallengeActivity> {
  @Override
  public Unbinder bind(Finder finder, AllChallengeActivity target, Object source) {
    return new AllChallengeActivity_ViewBinding<>(target, finder, source);
  }
}
