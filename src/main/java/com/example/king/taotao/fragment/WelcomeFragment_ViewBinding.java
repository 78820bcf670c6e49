/*
 * Binds WelcomeFragment's four view fields from the source view, requiring each id to be present
 * and of the right type. It also wires clicks on welImage1 through a DebouncingOnClickListener to
 * the fragment's onViewClicked. unbind nulls the fields, removes that listener and drops the
 * target. A second unbind call throws.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable welImage1 view so unbind can remove its listener after the fragment field
   * has been cleared.
   */
  private View view2131232052;

  public WelcomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.wel_image1, "field 'welImage1' and method 'onViewClicked'");
    target.welImage1 = finder.castView(view, R.id.wel_image1, "field 'welImage1'", ImageView.class);
    view2131232052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.welText1 = finder.findRequiredViewAsType(source, R.id.wel_text1, "field 'welText1'", TextView.class);
    target.welText2 = finder.findRequiredViewAsType(source, R.id.wel_text2, "field 'welText2'", TextView.class);
    target.welImage2 = finder.findRequiredViewAsType(source, R.id.wel_image2, "field 'welImage2'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welImage1 = null;
    target.welText1 = null;
    target.welText2 = null;
    target.welImage2 = null;

    view2131232052.setOnClickListener(null);
    view2131232052 = null;

    this.target = null;
  }
}
