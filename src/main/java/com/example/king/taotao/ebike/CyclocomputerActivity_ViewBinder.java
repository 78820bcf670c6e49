/*
 * Lets ButterKnife bind a CyclocomputerActivity by constructing a
 * CyclocomputerActivity_ViewBinding from the target, finder and source.
 */
package com.example.king.taotao.ebike;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CyclocomputerActivity_ViewBinder implements ViewBinder<CyclocomputerActivity> {
  @Override public Unbinder bind(Finder finder, CyclocomputerActivity target, Object source) {
    return new CyclocomputerActivity_ViewBinding<>(target, finder, source);
  }
}
