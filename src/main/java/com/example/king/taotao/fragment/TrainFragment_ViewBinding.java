/*
 * Fills the fragment's view fields from the source and gives the four training entries debounced
 * click listeners that call target.onClick with the clicked view. The views are kept in the
 * train*Click fields so that unbind can take the listeners off again. Unbind clears the fields and
 * the listeners and then drops target, so a second call finds it null and throws
 * IllegalStateException.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Looks up the title bar and the four training entries, and routes the entry clicks to
 * target.onClick.
 */
public class TrainFragment_ViewBinding<T extends TrainFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, which needs the exact views whose listeners were set here.
   */
  private View train1Click;
  private View train2Click;
  private View train3Click;
  private View train4Click;

  public TrainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.goBack = finder.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    // findRequiredView fails when the id is missing, and the quoted text names the field and
    // method in that error; castView then checks the type before the field is set.
    view = finder.findRequiredView(source, R.id.train_1, "field 'train1' and method 'onClick'");
    target.train1 = finder.castView(view, R.id.train_1, "field 'train1'", RelativeLayout.class);
    train1Click = view;
    // DebouncingOnClickListener drops a click that arrives right after another, across all its
    // listeners, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_2, "field 'train2' and method 'onClick'");
    target.train2 = finder.castView(view, R.id.train_2, "field 'train2'", RelativeLayout.class);
    train2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_3, "field 'train3' and method 'onClick'");
    target.train3 = finder.castView(view, R.id.train_3, "field 'train3'", RelativeLayout.class);
    train3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_4, "field 'train4' and method 'onClick'");
    target.train4 = finder.castView(view, R.id.train_4, "field 'train4'", RelativeLayout.class);
    train4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.train1 = null;
    target.train2 = null;
    target.train3 = null;
    target.train4 = null;

    train1Click.setOnClickListener(null);
    train1Click = null;
    train2Click.setOnClickListener(null);
    train2Click = null;
    train3Click.setOnClickListener(null);
    train3Click = null;
    train4Click.setOnClickListener(null);
    train4Click = null;

    // target is cleared last, and the null check above relies on it to refuse a second unbind.
    this.target = null;
  }
}
