/*
 * Connects a MoreFragment's fields to views found in a layout source through ButterKnife's Finder,
 * and routes clicks on nine of those views to the fragment's onClick method. The constructor looks
 * up each view by resource id, casts it to the field's declared type and stores it on the target.
 * For each clickable view it also keeps a private reference, so the listener can be removed later.
 * unbind reverses this: it nulls each target field, detaches each listener through the saved
 * references and then clears the target. The constructor runs once per instance, and a second
 * unbind call throws.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;

/**
 * T is bounded by MoreFragment, so a subclass can be bound too; the constructor writes the
 * target's fields directly, so none of them can be private.
 */
public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  /**
   * Set from construction until unbind; afterwards it is null, which is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Private copy of a click source, so unbind can still remove its listener after the matching
   * target field has been set to null; the eight fields below play the same role for their views.
   */
  private View daoHangClickedView;

  private View moreSpeedClickedView;

  private View moreDistanceClickedView;

  private View moreShareClickedView;

  private View moreExitClickedView;

  private View moreSignUpClickedView;

  private View moreVesionClickedView;

  private View moreLoginClickedView;

  private View moreSecurityClickedView;

  /**
   * Every lookup is required: if an id is absent from source, or a view is not of the requested
   * class, the Finder throws. Fields are assigned in order, so a failure leaves earlier fields set
   * and later ones untouched.
   */
  public MoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message, naming the field that could not be
    // found or cast.
    target.goBack = finder.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast;
    // the uncast view gets the listener and is remembered for unbind.
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    daoHangClickedView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine listeners call the same onClick with the clicked view, so the fragment must
        // tell sources apart by that view, for example by its id.
        target.onClick(clickedView);
      }
    });
    target.moreTv = finder.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.more_speed, "field 'moreSpeed' and method 'onClick'");
    target.moreSpeed = finder.castView(view, R.id.more_speed, "field 'moreSpeed'", LinearLayout.class);
    moreSpeedClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // CircleImageView is the project's own view class; the cast succeeds only if the layout holds
    // that class or a subclass of it.
    target.moreImage = finder.findRequiredViewAsType(source, R.id.more_image, "field 'moreImage'", CircleImageView.class);
    target.moreTv1 = finder.findRequiredViewAsType(source, R.id.more_tv1, "field 'moreTv1'", TextView.class);
    view = finder.findRequiredView(source, R.id.more_distance, "field 'moreDistance' and method 'onClick'");
    target.moreDistance = finder.castView(view, R.id.more_distance, "field 'moreDistance'", LinearLayout.class);
    moreDistanceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.moreLl = finder.findRequiredViewAsType(source, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
    target.moreName = finder.findRequiredViewAsType(source, R.id.more_name, "field 'moreName'", TextView.class);
    target.moreAgeImage = finder.findRequiredViewAsType(source, R.id.more_age_image, "field 'moreAgeImage'", ImageView.class);
    target.moreAge = finder.findRequiredViewAsType(source, R.id.more_age, "field 'moreAge'", TextView.class);
    target.moreRl1 = finder.findRequiredViewAsType(source, R.id.more_rl1, "field 'moreRl1'", RelativeLayout.class);
    target.moreSpeedNum = finder.findRequiredViewAsType(source, R.id.more_speed_num, "field 'moreSpeedNum'", TextView.class);
    target.moreDistanceNum = finder.findRequiredViewAsType(source, R.id.more_distance_num, "field 'moreDistanceNum'", TextView.class);
    target.moreRl2 = finder.findRequiredViewAsType(source, R.id.more_rl2, "field 'moreRl2'", RelativeLayout.class);
    target.moreTv2 = finder.findRequiredViewAsType(source, R.id.more_tv2, "field 'moreTv2'", TextView.class);
    view = finder.findRequiredView(source, R.id.more_exit, "field 'moreExit' and method 'onClick'");
    target.moreExit = finder.castView(view, R.id.more_exit, "field 'moreExit'", TextView.class);
    moreExitClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.more_sign_up, "field 'moreSignUp' and method 'onClick'");
    target.moreSignUp = finder.castView(view, R.id.more_sign_up, "field 'moreSignUp'", TextView.class);
    moreSignUpClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.exitSignUp = finder.findRequiredViewAsType(source, R.id.exit_sign_up, "field 'exitSignUp'", RelativeLayout.class);
    target.moreRl = finder.findRequiredViewAsType(source, R.id.more_rl, "field 'moreRl'", RelativeLayout.class);
    target.shareIamge = finder.findRequiredViewAsType(source, R.id.share_iamge, "field 'shareIamge'", ImageView.class);
    view = finder.findRequiredView(source, R.id.more_share, "field 'moreShare' and method 'onClick'");
    target.moreShare = finder.castView(view, R.id.more_share, "field 'moreShare'", RelativeLayout.class);
    moreShareClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.moreDiv1 = finder.findRequiredViewAsType(source, R.id.more_div_1, "field 'moreDiv1'", TextView.class);
    target.vesionIamge = finder.findRequiredViewAsType(source, R.id.vesion_iamge, "field 'vesionIamge'", ImageView.class);
    view = finder.findRequiredView(source, R.id.more_vesion, "field 'moreVesion' and method 'onClick'");
    target.moreVesion = finder.castView(view, R.id.more_vesion, "field 'moreVesion'", RelativeLayout.class);
    moreVesionClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Underscored names must match the target's field names exactly; renaming a field in
    // MoreFragment needs the matching change here and in unbind.
    target.more_title = finder.findRequiredViewAsType(source, R.id.more_title, "field 'more_title'", RelativeLayout.class);
    target.more_title1 = finder.findRequiredViewAsType(source, R.id.more_title1, "field 'more_title1'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.more_login, "field 'more_login' and method 'onClick'");
    target.more_login = finder.castView(view, R.id.more_login, "field 'more_login'", TextView.class);
    moreLoginClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.more_security, "field 'more_security' and method 'onClick'");
    target.more_security = finder.castView(view, R.id.more_security, "field 'more_security'", RelativeLayout.class);
    moreSecurityClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops every view reference, so neither the target nor this object holds the views or their
   * listeners any longer.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of reaching the clicked-view fields
    // below, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments any access to these fields in MoreFragment sees null, so code there
    // must not touch views once unbound.
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.moreTv = null;
    target.moreSpeed = null;
    target.moreImage = null;
    target.moreTv1 = null;
    target.moreDistance = null;
    target.moreLl = null;
    target.moreName = null;
    target.moreAgeImage = null;
    target.moreAge = null;
    target.moreRl1 = null;
    target.moreSpeedNum = null;
    target.moreDistanceNum = null;
    target.moreRl2 = null;
    target.moreTv2 = null;
    target.moreExit = null;
    target.moreSignUp = null;
    target.exitSignUp = null;
    target.moreRl = null;
    target.shareIamge = null;
    target.moreShare = null;
    target.moreDiv1 = null;
    target.vesionIamge = null;
    target.moreVesion = null;
    target.more_title = null;
    target.more_title1 = null;
    target.more_login = null;
    target.more_security = null;

    // Listeners are removed through the saved views, not the target fields, because those were
    // nulled just above.
    daoHangClickedView.setOnClickListener(null);
    daoHangClickedView = null;
    moreSpeedClickedView.setOnClickListener(null);
    moreSpeedClickedView = null;
    moreDistanceClickedView.setOnClickListener(null);
    moreDistanceClickedView = null;
    moreExitClickedView.setOnClickListener(null);
    moreExitClickedView = null;
    moreSignUpClickedView.setOnClickListener(null);
    moreSignUpClickedView = null;
    moreShareClickedView.setOnClickListener(null);
    moreShareClickedView = null;
    moreVesionClickedView.setOnClickListener(null);
    moreVesionClickedView = null;
    moreLoginClickedView.setOnClickListener(null);
    moreLoginClickedView = null;
    moreSecurityClickedView.setOnClickListener(null);
    moreSecurityClickedView = null;

    // Cleared last; from here on this binding is spent and cannot be reused.
    this.target = null;
  }
}
