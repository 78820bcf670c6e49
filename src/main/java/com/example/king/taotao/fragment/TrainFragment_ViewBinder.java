package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife the binding that fills TrainFragment's view fields from the given source.
 */
public final class TrainFragment_ViewBinder implements ViewBinder<TrainFragment> {
  @Override public Unbinder bind(Finder finder, TrainFragment target, Object source) {
    return new TrainFragment_ViewBinding<>(target, finder, source);
  }
}
