/*
 * Factory that lets ButterKnife create the SelectMusicResActivity_ViewBinding for an activity when
 * it is bound.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectMusicResActivity_ViewBinder implements ViewBinder<SelectMusicResActivity> {

  @Override
  public Unbinder bind(Finder finder, SelectMusicResActivity target, Object source) {
    return new SelectMusicResActivity_ViewBinding<>(target, finder, source);
  }
}
