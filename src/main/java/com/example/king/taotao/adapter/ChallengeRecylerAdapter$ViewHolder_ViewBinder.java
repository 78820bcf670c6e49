/*
 * Gives ButterKnife a binder for ChallengeRecylerAdapter.ViewHolder whose bind returns a new
 * ChallengeRecylerAdapter$ViewHolder_ViewBinding as the Unbinder.
 */
package com.example.king.taotao.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeRecylerAdapter$ViewHolder_ViewBinder implements ViewBinder<ChallengeRecylerAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ChallengeRecylerAdapter.ViewHolder target, Object source) {
    return new ChallengeRecylerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
