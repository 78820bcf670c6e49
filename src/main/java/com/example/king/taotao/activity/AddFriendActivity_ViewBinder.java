package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple class that handles the logic for binding your object to views
 */
public final class AddFriendActivity_ViewBinder implements ViewBinder<AddFriendActivity> {
  /**
   * Creates the binding, which looks up and assigns every view field immediately.
   */
  @Override public Unbinder bind(Finder finder, AddFriendActivity target, Object source) {
    return new AddFriendActivity_ViewBinding<>(target, finder, source);
  }
}
