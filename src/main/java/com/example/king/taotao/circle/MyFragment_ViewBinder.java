/*
 * Gives ButterKnife a MyFragment_ViewBinding for each bind of a MyFragment, and that binding
 * assigns the fragment's two view fields.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
  @Override public Unbinder bind(Finder finder, MyFragment target, Object source) {
    return new MyFragment_ViewBinding<>(target, finder, source);
  }
}
