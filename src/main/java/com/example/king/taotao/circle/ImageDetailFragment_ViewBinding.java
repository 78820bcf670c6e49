/*
 * Binds ImageDetailFragment's single ImageView from the inflated fragment view.
 */
package com.example.king.taotao.circle;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class ImageDetailFragment_ViewBinding<T extends ImageDetailFragment> implements Unbinder {
  protected T target;

  public ImageDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageDetail = finder.findRequiredViewAsType(source, R.id.image_detail, "field 'imageDetail'", ImageView.class);
  }

  /**
   * Clears the ImageView field once; a second call finds target null and throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDetail = null;

    this.target = null;
  }
}
