/*
 * Supplies ButterKnife's bind step with a factory that builds BeamLightsActivity_ViewBinding for
 * the given activity.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BeamLightsActivity_ViewBinder implements ViewBinder<BeamLightsActivity> {
  @Override public Unbinder bind(Finder finder, BeamLightsActivity target, Object source) {
    return new BeamLightsActivity_ViewBinding<>(target, finder, source);
  }
}
