/*
 * Supplies a NewMainFragment binding: bind builds a NewMainFragment_ViewBinding, which does every
 * lookup, and returns it as the Unbinder.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMainFragment_ViewBinder implements ViewBinder<NewMainFragment> {
  @Override
  public Unbinder bind(Finder finder, NewMainFragment target, Object source) {
    return new NewMainFragment_ViewBinding<>(target, finder, source);
  }
}
