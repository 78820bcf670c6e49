/*
 * Builds a FriendsFragment_ViewBinding for the target, which binds its views and returns the
 * Unbinder that releases them.
 */
package com.example.king.taotao.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsFragment_ViewBinder implements ViewBinder<FriendsFragment> {
  @Override public Unbinder bind(Finder finder, FriendsFragment target, Object source) {
    return new FriendsFragment_ViewBinding<>(target, finder, source);
  }
}
