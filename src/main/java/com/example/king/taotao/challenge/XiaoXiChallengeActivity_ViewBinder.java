/*
 * Gives ButterKnife a XiaoXiChallengeActivity_ViewBinding for the target activity, which does the
 * view lookups and click wiring.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XiaoXiChallengeActivity_ViewBinder implements ViewBinder<XiaoXiChallengeActivity> {
  @Override public Unbinder bind(Finder finder, XiaoXiChallengeActivity target, Object source) {
    return new XiaoXiChallengeActivity_ViewBinding<>(target, finder, source);
  }
}
