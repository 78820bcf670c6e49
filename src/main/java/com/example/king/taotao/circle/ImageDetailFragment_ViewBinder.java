/*
 * Builds an ImageDetailFragment_ViewBinding for the fragment and source, returned as the Unbinder
 * that later clears those bindings.
 */
package com.example.king.taotao.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageDetailFragment_ViewBinder implements ViewBinder<ImageDetailFragment> {
  @Override public Unbinder bind(Finder finder, ImageDetailFragment target, Object source) {
    return new ImageDetailFragment_ViewBinding<>(target, finder, source);
  }
}
