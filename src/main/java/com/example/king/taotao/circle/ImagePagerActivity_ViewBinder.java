/*
 * Builds an ImagePagerActivity_ViewBinding for the activity and source, returned as the Unbinder
 * that later clears those bindings.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePagerActivity_ViewBinder implements ViewBinder<ImagePagerActivity> {
  @Override public Unbinder bind(Finder finder, ImagePagerActivity target, Object source) {
    return new ImagePagerActivity_ViewBinding<>(target, finder, source);
  }
}
