/*
 * Connects PersonProActivity's fields to the views found in source, and forwards clicks on six of
 * those views to the activity's single click(View) method. The constructor looks up each id, casts
 * the view to the field's type and assigns it to the target. It also keeps each clickable view in
 * a private field so that unbind can detach its listener later. unbind nulls every bound field,
 * removes each listener and clears target, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;

public class PersonProActivity_ViewBinding<T extends PersonProActivity> implements Unbinder {
  protected T target;

  /**
   * view2131231213 and the five View fields below each keep one clickable view for unbind; the
   * constructor decides which view each holds, e.g. view2131231213 holds go_back and
   * view2131231639 holds person_pro_btn.
   */
  private View view2131231213;

  private View view2131231633;

  private View view2131231643;

  private View view2131231634;

  private View view2131231642;

  private View view2131231639;

  public PersonProActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if source has no such
    // id; the view it returns then serves as the field value, the stored view and the click
    // target.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'click'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // Each listener hands the clicked view to target.click, so the activity tells the six
    // clickable views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.personProImage = finder.findRequiredViewAsType(source, R.id.person_pro_image, "field 'personProImage'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.person_image, "field 'personImage' and method 'click'");
    target.personImage = finder.castView(view, R.id.person_image, "field 'personImage'", RelativeLayout.class);
    view2131231634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Ids and field names cross here: the ImageView field person_sex takes R.id.sex, while the
    // RelativeLayout field personSex takes R.id.person_sex; person_age and personAge follow the
    // same pattern below.
    target.person_sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'person_sex'", ImageView.class);
    target.personProSex = finder.findRequiredViewAsType(source, R.id.person_pro_sex, "field 'personProSex'", TextView.class);
    view = finder.findRequiredView(source, R.id.person_sex, "field 'personSex' and method 'click'");
    target.personSex = finder.castView(view, R.id.person_sex, "field 'personSex'", RelativeLayout.class);
    view2131231643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.person_age = finder.findRequiredViewAsType(source, R.id.age, "field 'person_age'", ImageView.class);
    target.personProAge = finder.findRequiredViewAsType(source, R.id.person_pro_age, "field 'personProAge'", TextView.class);
    view = finder.findRequiredView(source, R.id.person_age, "field 'personAge' and method 'click'");
    target.personAge = finder.castView(view, R.id.person_age, "field 'personAge'", RelativeLayout.class);
    view2131231633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_pwd, "field 'personPwd' and method 'click'");
    target.personPwd = finder.castView(view, R.id.person_pwd, "field 'personPwd'", RelativeLayout.class);
    view2131231642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.activityPersonPro = finder.findRequiredViewAsType(source, R.id.activity_person_pro, "field 'activityPersonPro'", LinearLayout.class);
    // The only Button among the clickable views; it still shares the same click(View) entry point.
    view = finder.findRequiredView(source, R.id.person_pro_btn, "field 'person_pro_btn' and method 'click'");
    target.person_pro_btn = finder.castView(view, R.id.person_pro_btn, "field 'person_pro_btn'", Button.class);
    view2131231639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.image_image = finder.findRequiredViewAsType(source, R.id.image_image, "field 'image_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it makes a repeated unbind throw at once instead of
    // touching views that were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.image = null;
    target.personProImage = null;
    target.personImage = null;
    target.person_sex = null;
    target.personProSex = null;
    target.personSex = null;
    target.person_age = null;
    target.personProAge = null;
    target.personAge = null;
    target.personPwd = null;
    target.activityPersonPro = null;
    target.person_pro_btn = null;
    target.image_image = null;

    // Listeners are detached before the references are dropped; all six fields were set in the
    // constructor, so none is null on the first call.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231634.setOnClickListener(null);
    view2131231634 = null;
    view2131231643.setOnClickListener(null);
    view2131231643 = null;
    view2131231633.setOnClickListener(null);
    view2131231633 = null;
    view2131231642.setOnClickListener(null);
    view2131231642 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;

    // Clearing target last is what arms the check at the top of unbind.
    this.target = null;
  }
}
