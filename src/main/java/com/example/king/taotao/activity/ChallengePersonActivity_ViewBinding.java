/*
 * Wires the challenge-person screen's views into a ChallengePersonActivity's fields and routes
 * taps on the back button to its no-argument onClick(). The constructor looks up each view by
 * resource id in source, casts it to the field's type and assigns it, keeping only the back-button
 * view for later. unbind() undoes that once: it nulls every field, detaches the one listener and
 * clears target, so calling it a second time throws.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;

/**
 * The type parameter lets one binding serve ChallengePersonActivity or a subclass; only members
 * declared on that base type are touched.
 */
public class ChallengePersonActivity_ViewBinding<T extends ChallengePersonActivity> implements Unbinder {
  protected T target;

  /**
   * The only view that gets a listener, kept so unbind() can detach it; the other views need no
   * such handle.
   */
  private View view2131231213;

  /**
   * target is final because the anonymous listener captures it. Each findRequired call throws when
   * source has no view with that id, or when the view is not of the requested class, so a layout
   * lacking any of these ids fails at bind time rather than later with a null field.
   */
  public ChallengePersonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // Fetched once as a plain View, then cast for the goBack field and reused as is for the
    // listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // Butter Knife's debouncing listener drops any tap that arrives before a runnable posted by
    // the previous accepted tap has run on the main thread, so a quick double tap calls onClick()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.challenge5Image = finder.findRequiredViewAsType(source, R.id.challenge_5_image, "field 'challenge5Image'", CircleImageView.class);
    target.challenge5Name = finder.findRequiredViewAsType(source, R.id.challenge_5_name, "field 'challenge5Name'", TextView.class);
    target.haoYouSpeed = finder.findRequiredViewAsType(source, R.id.hao_you_speed, "field 'haoYouSpeed'", TextView.class);
    target.haoYouDistance = finder.findRequiredViewAsType(source, R.id.hao_you_distance, "field 'haoYouDistance'", TextView.class);
    target.age_image = finder.findRequiredViewAsType(source, R.id.age, "field 'age_image'", ImageView.class);
    target.challenge5Age = finder.findRequiredViewAsType(source, R.id.challenge_5_age, "field 'challenge5Age'", TextView.class);
    // Rows 1 to 6 repeat one pattern of image, name, number and container; a new row needs its ids
    // in the layout and matching lines here and in unbind().
    target.ronYuImage1 = finder.findRequiredViewAsType(source, R.id.ron_yu_image1, "field 'ronYuImage1'", CircleImageView.class);
    target.ronYuName1 = finder.findRequiredViewAsType(source, R.id.ron_yu_name1, "field 'ronYuName1'", TextView.class);
    target.ronYuNum1 = finder.findRequiredViewAsType(source, R.id.ron_yu_num1, "field 'ronYuNum1'", TextView.class);
    target.ronYuRl1 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_1, "field 'ronYuRl1'", RelativeLayout.class);
    target.ronYuImage2 = finder.findRequiredViewAsType(source, R.id.ron_yu_image2, "field 'ronYuImage2'", CircleImageView.class);
    target.ronYuName2 = finder.findRequiredViewAsType(source, R.id.ron_yu_name2, "field 'ronYuName2'", TextView.class);
    target.ronYuNum2 = finder.findRequiredViewAsType(source, R.id.ron_yu_num2, "field 'ronYuNum2'", TextView.class);
    target.ronYuRl2 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_2, "field 'ronYuRl2'", RelativeLayout.class);
    target.ronYuImage3 = finder.findRequiredViewAsType(source, R.id.ron_yu_image3, "field 'ronYuImage3'", CircleImageView.class);
    target.ronYuName3 = finder.findRequiredViewAsType(source, R.id.ron_yu_name3, "field 'ronYuName3'", TextView.class);
    target.ronYuNum3 = finder.findRequiredViewAsType(source, R.id.ron_yu_num3, "field 'ronYuNum3'", TextView.class);
    target.ronYuRl3 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_3, "field 'ronYuRl3'", RelativeLayout.class);
    target.ronYuImage4 = finder.findRequiredViewAsType(source, R.id.ron_yu_image4, "field 'ronYuImage4'", CircleImageView.class);
    target.ronYuName4 = finder.findRequiredViewAsType(source, R.id.ron_yu_name4, "field 'ronYuName4'", TextView.class);
    target.ronYuNum4 = finder.findRequiredViewAsType(source, R.id.ron_yu_num4, "field 'ronYuNum4'", TextView.class);
    target.ronYuRl4 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_4, "field 'ronYuRl4'", RelativeLayout.class);
    target.ronYuImage5 = finder.findRequiredViewAsType(source, R.id.ron_yu_image5, "field 'ronYuImage5'", CircleImageView.class);
    target.ronYuName5 = finder.findRequiredViewAsType(source, R.id.ron_yu_name5, "field 'ronYuName5'", TextView.class);
    target.ronYuNum5 = finder.findRequiredViewAsType(source, R.id.ron_yu_num5, "field 'ronYuNum5'", TextView.class);
    target.ronYuRl5 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_5, "field 'ronYuRl5'", RelativeLayout.class);
    target.ronYuImage6 = finder.findRequiredViewAsType(source, R.id.ron_yu_image6, "field 'ronYuImage6'", CircleImageView.class);
    target.ronYuName6 = finder.findRequiredViewAsType(source, R.id.ron_yu_name6, "field 'ronYuName6'", TextView.class);
    target.ronYuNum6 = finder.findRequiredViewAsType(source, R.id.ron_yu_num6, "field 'ronYuNum6'", TextView.class);
    target.ronYuRl6 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_6, "field 'ronYuRl6'", RelativeLayout.class);
    // Bound as plain View with no cast, so any view class in the layout fits.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = finder.findRequiredView(source, R.id.view6, "field 'view6'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind(), so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views once they are unbound.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challenge5Image = null;
    target.challenge5Name = null;
    target.haoYouSpeed = null;
    target.haoYouDistance = null;
    target.age_image = null;
    target.challenge5Age = null;
    target.ronYuImage1 = null;
    target.ronYuName1 = null;
    target.ronYuNum1 = null;
    target.ronYuRl1 = null;
    target.ronYuImage2 = null;
    target.ronYuName2 = null;
    target.ronYuNum2 = null;
    target.ronYuRl2 = null;
    target.ronYuImage3 = null;
    target.ronYuName3 = null;
    target.ronYuNum3 = null;
    target.ronYuRl3 = null;
    target.ronYuImage4 = null;
    target.ronYuName4 = null;
    target.ronYuNum4 = null;
    target.ronYuRl4 = null;
    target.ronYuImage5 = null;
    target.ronYuName5 = null;
    target.ronYuNum5 = null;
    target.ronYuRl5 = null;
    target.ronYuImage6 = null;
    target.ronYuName6 = null;
    target.ronYuNum6 = null;
    target.ronYuRl6 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;

    // The listener captures target, so leaving it on the view would keep the activity reachable
    // from the view hierarchy after unbinding.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    // Cleared last; the fields above were reached through the local copy.
    this.target = null;
  }
}
