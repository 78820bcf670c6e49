/*
 * Hands ButterKnife a ChallengesFragment_ViewBinding that binds the fragment's views from the
 * given source and serves as its Unbinder.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengesFragment_ViewBinder implements ViewBinder<ChallengesFragment> {
  @Override public Unbinder bind(Finder finder, ChallengesFragment target, Object source) {
    return new ChallengesFragment_ViewBinding<>(target, finder, source);
  }
}
