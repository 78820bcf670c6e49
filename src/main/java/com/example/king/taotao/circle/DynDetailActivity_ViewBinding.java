/*
 * Wires DynDetailActivity to its layout: looks up twenty-six views in the source, casts each to
 * its declared type and stores it in the activity's field of the same name. Ten of them also get a
 * debouncing click listener that forwards to onViewClicked, where the view id picks the action.
 * unbind clears every field and listener in turn and can run only once, because it nulls the
 * target.
 */
package com.example.king.taotao.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.customeview.MyListView;
import com.example.king.taotao.customeview.NoScrollGridView;

public class DynDetailActivity_ViewBinding<T extends DynDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept so unbind can remove its listener after the activity's
   * fields are cleared; each is set right after its view is found.
   */
  private View view2131231034;

  private View view2131231094;

  private View view2131231043;

  private View view2131231042;

  private View view2131231136;

  private View view2131231132;

  private View view2131231133;

  private View view2131231131;

  private View view2131231130;

  private View view2131231129;

  public DynDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fields without click handling are found and cast in one step; a missing id or wrong type
    // fails here.
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    // Clickable views are first found as plain View, then cast, so the same object gets the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    view2131231034 = view;
    // Every listener in this constructor calls the same onViewClicked with the clicked view, so
    // adding a clickable view needs a new id case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delect_dyn_btn is clickable; its ImageView cast fails if the layout holds another type.
    view = finder.findRequiredView(source, R.id.delect_dyn_btn, "field 'delect_dyn_btn' and method 'onViewClicked'");
    target.delect_dyn_btn = finder.castView(view, R.id.delect_dyn_btn, "field 'delect_dyn_btn'", ImageView.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The author avatar, name, time, text and image grid follow, all without click handling.
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    target.circleListItemAvatar = finder.findRequiredViewAsType(source, R.id.circle_list_item_Avatar, "field 'circleListItemAvatar'", CircleImageView.class);
    target.circleListItemName = finder.findRequiredViewAsType(source, R.id.circle_list_item_name, "field 'circleListItemName'", TextView.class);
    target.circleListItemTime = finder.findRequiredViewAsType(source, R.id.circle_list_item_time, "field 'circleListItemTime'", TextView.class);
    target.circleListItemText = finder.findRequiredViewAsType(source, R.id.circle_list_item_text, "field 'circleListItemText'", TextView.class);
    target.circleListItemGridview = finder.findRequiredViewAsType(source, R.id.circle_list_item_gridview, "field 'circleListItemGridview'", NoScrollGridView.class);
    target.circleListItemZanImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_image, "field 'circleListItemZanImage'", ImageView.class);
    target.circleListItemZanNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_num, "field 'circleListItemZanNum'", TextView.class);
    // The zan row is clickable as a whole, not its image or count.
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan' and method 'onViewClicked'");
    target.circleListItemLinerZan = finder.castView(view, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan'", LinearLayout.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItemCommendImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_image, "field 'circleListItemCommendImage'", ImageView.class);
    target.circleListItemCommendNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_num, "field 'circleListItemCommendNum'", TextView.class);
    // Likewise the commend row takes the click rather than its image or count.
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend' and method 'onViewClicked'");
    target.circleListItemLinerCommend = finder.castView(view, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend'", LinearLayout.class);
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItem = finder.findRequiredViewAsType(source, R.id.circle_list_item, "field 'circleListItem'", LinearLayout.class);
    // The comment list uses the project's MyListView type; the cast fails for any other.
    target.dynDetailListview = finder.findRequiredViewAsType(source, R.id.dyn_detail_listview, "field 'dynDetailListview'", MyListView.class);
    // dynJianBanBtn is clickable and kept in view2131231136.
    view = finder.findRequiredView(source, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn' and method 'onViewClicked'");
    target.dynJianBanBtn = finder.castView(view, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn'", ImageView.class);
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment text box takes no listener; dyn_detail_commend_btn, the view after it, does.
    target.dynDetailText = finder.findRequiredViewAsType(source, R.id.dyn_detail_text, "field 'dynDetailText'", EditText.class);
    view = finder.findRequiredView(source, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn' and method 'onViewClicked'");
    target.dyn_detail_commend_btn = finder.castView(view, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn'", TextView.class);
    view2131231132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole ScrollView dyn_detail_lin is clickable, so taps on its empty space also reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.dyn_detail_lin, "field 'dyn_detail_lin' and method 'onViewClicked'");
    target.dyn_detail_lin = finder.castView(view, R.id.dyn_detail_lin, "field 'dyn_detail_lin'", ScrollView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dyn_delect_liner and its two Buttons, dyn_delect_image_btn and dyn_delect_cancel_btn, are
    // each clickable and report their own ids.
    view = finder.findRequiredView(source, R.id.dyn_delect_liner, "field 'dyn_delect_liner' and method 'onViewClicked'");
    target.dyn_delect_liner = finder.castView(view, R.id.dyn_delect_liner, "field 'dyn_delect_liner'", RelativeLayout.class);
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn' and method 'onViewClicked'");
    target.dyn_delect_image_btn = finder.castView(view, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn'", Button.class);
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn' and method 'onViewClicked'");
    target.dyn_delect_cancel_btn = finder.castView(view, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn'", Button.class);
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two fields, jian_ban_liner and delete_comment_text, have no click handling.
    target.jian_ban_liner = finder.findRequiredViewAsType(source, R.id.jian_ban_liner, "field 'jian_ban_liner'", LinearLayout.class);
    target.delete_comment_text = finder.findRequiredViewAsType(source, R.id.delete_comment_text, "field 'delete_comment_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-six fields are cleared, so the activity no longer holds the views.
    target.circleBarImage = null;
    target.circleGoBack = null;
    target.delect_dyn_btn = null;
    target.circleBarTitle = null;
    target.circleListItemAvatar = null;
    target.circleListItemName = null;
    target.circleListItemTime = null;
    target.circleListItemText = null;
    target.circleListItemGridview = null;
    target.circleListItemZanImage = null;
    target.circleListItemZanNum = null;
    target.circleListItemLinerZan = null;
    target.circleListItemCommendImage = null;
    target.circleListItemCommendNum = null;
    target.circleListItemLinerCommend = null;
    target.circleListItem = null;
    target.dynDetailListview = null;
    target.dynJianBanBtn = null;
    target.dynDetailText = null;
    target.dyn_detail_commend_btn = null;
    target.dyn_detail_lin = null;
    target.dyn_delect_liner = null;
    target.dyn_delect_image_btn = null;
    target.dyn_delect_cancel_btn = null;
    target.jian_ban_liner = null;
    target.delete_comment_text = null;

    // Each of the ten kept views loses its listener, so it no longer references the activity.
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;

    // Clearing the target marks the bindings as released for any later unbind.
    this.target = null;
  }
}
