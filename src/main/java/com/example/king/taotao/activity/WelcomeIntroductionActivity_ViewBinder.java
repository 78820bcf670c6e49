/*
 * Supplies ButterKnife with the binding for WelcomeIntroductionActivity: bind() constructs a
 * WelcomeIntroductionActivity_ViewBinding from the target, finder and source.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionActivity_ViewBinder implements ViewBinder<WelcomeIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeIntroductionActivity target, Object source) {
    return new WelcomeIntroductionActivity_ViewBinding<>(target, finder, source);
  }
}
