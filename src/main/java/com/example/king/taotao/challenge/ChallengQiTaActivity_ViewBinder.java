/*
 * Connects ButterKnife's binding lookup to ChallengQiTaActivity: bind creates a
 * ChallengQiTaActivity_ViewBinding whose unbind later clears the activity's views.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ChallengQiTaActivity_ViewBinder
    implements ViewBinder<ChallengQiTaActivity> {
  @Override
  public Unbinder bind(Finder finder, ChallengQiTaActivity target, Object source) {
    return new ChallengQiTaActivity_ViewBinding<>(target, finder, source);
  }
}
