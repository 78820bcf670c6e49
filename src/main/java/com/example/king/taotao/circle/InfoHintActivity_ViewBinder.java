/*
 * Adapts InfoHintActivity to ButterKnife's ViewBinder interface by creating an
 * InfoHintActivity_ViewBinding for each bind call.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoHintActivity_ViewBinder implements ViewBinder<InfoHintActivity> {
  @Override
  public Unbinder bind(final Finder finder, final InfoHintActivity target, Object source) {
    // The target comes first here, reversing the finder-first parameter order of bind.
    return new InfoHintActivity_ViewBinding<>(target, finder, source);
  }
}
