/*
 * Fills a CheckInfoActivity's view fields from source and routes taps on both the back button and
 * the check button to the activity's onClick(View). The constructor finds each view by resource
 * id, casts it to the field's declared type and assigns it, keeping the two clickable views so
 * unbind() can detach their listeners. The fields cover the title bar, numbered result images,
 * rows with separator views and texts, result texts, and two containers with their own result
 * images. unbind() must run after construction and only once: it nulls every field, then both
 * listeners, then target.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * The type parameter lets one binding serve CheckInfoActivity or a subclass through the members
 * the base type declares.
 */
public class CheckInfoActivity_ViewBinding<T extends CheckInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The go_back view, kept so unbind() can remove its listener.
   */
  private View view2131231213;

  /**
   * The check_btn view, the other view with a listener; unbind() detaches both before clearing
   * target.
   */
  private View view2131230993;

  /**
   * target is final because both anonymous listeners capture it. Every findRequired call throws if
   * source has no view with that id or the view is of another class, so the layout must contain
   * all of these ids before this runs, and a missing one fails here rather than as a null field
   * later.
   */
  public CheckInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the goBack field and the listener, so the saved view and the field
    // refer to the same object.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // Passes the tapped view on: go_back and check_btn share one onClick(View) on the activity,
    // which has to tell them apart from the view it receives. Butter Knife's debounce flag is
    // shared by all such listeners, so a tap on one button soon after a tap on the other is
    // dropped until the main thread runs the runnable posted by the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.resul1 = finder.findRequiredViewAsType(source, R.id.resul1, "field 'resul1'", ImageView.class);
    target.resul2 = finder.findRequiredViewAsType(source, R.id.resul2, "field 'resul2'", ImageView.class);
    target.resul3 = finder.findRequiredViewAsType(source, R.id.resul3, "field 'resul3'", ImageView.class);
    target.resul4 = finder.findRequiredViewAsType(source, R.id.resul4, "field 'resul4'", ImageView.class);
    target.resul5 = finder.findRequiredViewAsType(source, R.id.resul5, "field 'resul5'", ImageView.class);
    target.resul6 = finder.findRequiredViewAsType(source, R.id.resul6, "field 'resul6'", ImageView.class);
    target.resul7 = finder.findRequiredViewAsType(source, R.id.resul7, "field 'resul7'", ImageView.class);
    target.resul8 = finder.findRequiredViewAsType(source, R.id.resul8, "field 'resul8'", ImageView.class);
    target.resul9 = finder.findRequiredViewAsType(source, R.id.resul9, "field 'resul9'", ImageView.class);
    target.resul10 = finder.findRequiredViewAsType(source, R.id.resul10, "field 'resul10'", ImageView.class);
    target.resul11 = finder.findRequiredViewAsType(source, R.id.resul11, "field 'resul11'", ImageView.class);
    target.check_biao_ban = finder.findRequiredViewAsType(source, R.id.check_biao_ban, "field 'check_biao_ban'", ImageView.class);
    target.check_result = finder.findRequiredViewAsType(source, R.id.check_result, "field 'check_result'", TextView.class);
    target.check_result_text = finder.findRequiredViewAsType(source, R.id.check_result_text, "field 'check_result_text'", TextView.class);
    // check_btn is stored as a TextView yet gets the same kind of listener, so a tap on it reaches
    // onClick with the check_btn view as v.
    view = finder.findRequiredView(source, R.id.check_btn, "field 'check_btn' and method 'onClick'");
    target.check_btn = finder.castView(view, R.id.check_btn, "field 'check_btn'", TextView.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.check_item = finder.findRequiredViewAsType(source, R.id.check_item, "field 'check_item'", LinearLayout.class);
    // Row containers and separator views are interleaved by number from 1 to 9; rows 10 and 11
    // both come before checkView10, giving eleven rows and ten separators. Adding a row means a
    // new id in the layout and new lines here and in unbind().
    target.checkRl1 = finder.findRequiredViewAsType(source, R.id.check_rl_1, "field 'checkRl1'", RelativeLayout.class);
    target.checkView1 = finder.findRequiredView(source, R.id.check_view_1, "field 'checkView1'");
    target.checkRl2 = finder.findRequiredViewAsType(source, R.id.check_rl_2, "field 'checkRl2'", RelativeLayout.class);
    target.checkView2 = finder.findRequiredView(source, R.id.check_view_2, "field 'checkView2'");
    target.checkRl3 = finder.findRequiredViewAsType(source, R.id.check_rl_3, "field 'checkRl3'", RelativeLayout.class);
    target.checkView3 = finder.findRequiredView(source, R.id.check_view_3, "field 'checkView3'");
    target.checkRl4 = finder.findRequiredViewAsType(source, R.id.check_rl_4, "field 'checkRl4'", RelativeLayout.class);
    target.checkView4 = finder.findRequiredView(source, R.id.check_view_4, "field 'checkView4'");
    target.checkRl5 = finder.findRequiredViewAsType(source, R.id.check_rl_5, "field 'checkRl5'", RelativeLayout.class);
    target.checkView5 = finder.findRequiredView(source, R.id.check_View_5, "field 'checkView5'");
    target.checkRl6 = finder.findRequiredViewAsType(source, R.id.check_rl_6, "field 'checkRl6'", RelativeLayout.class);
    target.checkView6 = finder.findRequiredView(source, R.id.check_view_6, "field 'checkView6'");
    target.checkRl7 = finder.findRequiredViewAsType(source, R.id.check_rl_7, "field 'checkRl7'", RelativeLayout.class);
    target.checkView7 = finder.findRequiredView(source, R.id.check_view_7, "field 'checkView7'");
    target.checkRl8 = finder.findRequiredViewAsType(source, R.id.check_rl_8, "field 'checkRl8'", RelativeLayout.class);
    target.checkView8 = finder.findRequiredView(source, R.id.check_view_8, "field 'checkView8'");
    target.checkRl9 = finder.findRequiredViewAsType(source, R.id.check_rl_9, "field 'checkRl9'", RelativeLayout.class);
    target.checkView9 = finder.findRequiredView(source, R.id.check_view_9, "field 'checkView9'");
    target.checkRl10 = finder.findRequiredViewAsType(source, R.id.check_rl_10, "field 'checkRl10'", RelativeLayout.class);
    target.checkRl11 = finder.findRequiredViewAsType(source, R.id.check_rl_11, "field 'checkRl11'", RelativeLayout.class);
    target.checkView10 = finder.findRequiredView(source, R.id.check_view_10, "field 'checkView10'");
    // Texts numbered 1 to 11, like the row containers above.
    target.check_text_1 = finder.findRequiredViewAsType(source, R.id.check_text_1, "field 'check_text_1'", TextView.class);
    target.check_text_2 = finder.findRequiredViewAsType(source, R.id.check_text_2, "field 'check_text_2'", TextView.class);
    target.check_text_3 = finder.findRequiredViewAsType(source, R.id.check_text_3, "field 'check_text_3'", TextView.class);
    target.check_text_4 = finder.findRequiredViewAsType(source, R.id.check_text_4, "field 'check_text_4'", TextView.class);
    target.check_text_5 = finder.findRequiredViewAsType(source, R.id.check_text_5, "field 'check_text_5'", TextView.class);
    target.check_text_6 = finder.findRequiredViewAsType(source, R.id.check_text_6, "field 'check_text_6'", TextView.class);
    target.check_text_7 = finder.findRequiredViewAsType(source, R.id.check_text_7, "field 'check_text_7'", TextView.class);
    target.check_text_8 = finder.findRequiredViewAsType(source, R.id.check_text_8, "field 'check_text_8'", TextView.class);
    target.check_text_9 = finder.findRequiredViewAsType(source, R.id.check_text_9, "field 'check_text_9'", TextView.class);
    target.check_text_10 = finder.findRequiredViewAsType(source, R.id.check_text_10, "field 'check_text_10'", TextView.class);
    target.check_text_11 = finder.findRequiredViewAsType(source, R.id.check_text_11, "field 'check_text_11'", TextView.class);
    // taotao_check is bound as a ScrollView and ebike_check as a LinearLayout, each as a whole
    // block, so the activity holds both containers at once.
    target.taotao_check = finder.findRequiredViewAsType(source, R.id.taotao_check, "field 'taotao_check'", ScrollView.class);
    target.ebike_check = finder.findRequiredViewAsType(source, R.id.ebike_check, "field 'ebike_check'", LinearLayout.class);
    // Four result images follow ebike_check, numbered 1 to 4.
    target.ebike_result1 = finder.findRequiredViewAsType(source, R.id.ebike_result1, "field 'ebike_result1'", ImageView.class);
    target.ebike_result2 = finder.findRequiredViewAsType(source, R.id.ebike_result2, "field 'ebike_result2'", ImageView.class);
    target.ebike_result3 = finder.findRequiredViewAsType(source, R.id.ebike_result3, "field 'ebike_result3'", ImageView.class);
    target.ebike_result4 = finder.findRequiredViewAsType(source, R.id.ebike_result4, "field 'ebike_result4'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's references to the views; after this each field
    // reads null.
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.resul1 = null;
    target.resul2 = null;
    target.resul3 = null;
    target.resul4 = null;
    target.resul5 = null;
    target.resul6 = null;
    target.resul7 = null;
    target.resul8 = null;
    target.resul9 = null;
    target.resul10 = null;
    target.resul11 = null;
    target.check_biao_ban = null;
    target.check_result = null;
    target.check_result_text = null;
    target.check_btn = null;
    target.check_item = null;
    target.checkRl1 = null;
    target.checkView1 = null;
    target.checkRl2 = null;
    target.checkView2 = null;
    target.checkRl3 = null;
    target.checkView3 = null;
    target.checkRl4 = null;
    target.checkView4 = null;
    target.checkRl5 = null;
    target.checkView5 = null;
    target.checkRl6 = null;
    target.checkView6 = null;
    target.checkRl7 = null;
    target.checkView7 = null;
    target.checkRl8 = null;
    target.checkView8 = null;
    target.checkRl9 = null;
    target.checkView9 = null;
    target.checkRl10 = null;
    target.checkRl11 = null;
    target.checkView10 = null;
    target.check_text_1 = null;
    target.check_text_2 = null;
    target.check_text_3 = null;
    target.check_text_4 = null;
    target.check_text_5 = null;
    target.check_text_6 = null;
    target.check_text_7 = null;
    target.check_text_8 = null;
    target.check_text_9 = null;
    target.check_text_10 = null;
    target.check_text_11 = null;
    target.taotao_check = null;
    target.ebike_check = null;
    target.ebike_result1 = null;
    target.ebike_result2 = null;
    target.ebike_result3 = null;
    target.ebike_result4 = null;

    // Both listeners capture target, so each is removed from its view before the saved reference
    // is dropped; otherwise the views would keep the activity reachable.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;

    // Cleared last, since the fields above were reached through the local copy.
    this.target = null;
  }
}
