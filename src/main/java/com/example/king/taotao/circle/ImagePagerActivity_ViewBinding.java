/*
 * Binds ImagePagerActivity's ViewPager after setContentView.
 */
package com.example.king.taotao.circle;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  public ImagePagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imagePager = finder.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
  }

  /**
   * Clears the ViewPager field; calling it again finds target null and throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;

    this.target = null;
  }
}
