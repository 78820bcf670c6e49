/*
 * Connects AddFriendActivity's view fields to the views in its layout and routes their clicks to
 * its onClick. The constructor looks up each view by id and casts it to the field's type. For the
 * seven clickable views it also keeps a reference in a private field and sets a debouncing click
 * listener. unbind reverses this: it nulls the activity's fields, detaches every listener it set
 * and drops the target, so calling it a second time throws.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * The type parameter lets the same binding serve AddFriendActivity or any subclass of it.
 */
public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  /**
   * The view fields below keep the clickable views, so unbind can still remove their listeners
   * after the activity's own fields are nulled.
   */
  private View view2131231213;

  private View view2131231210;

  private View view2131231200;

  private View view2131231203;

  private View view2131231205;

  private View view2131231201;

  private View view2131231204;

  public AddFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the given description, when the id is missing from the
    // layout or the view has another type, so every listed view must exist.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // Clickable views are found and cast in two steps, so the uncast view can also be stored and
    // given a listener.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    // The search view's clicks also go to onClick, where no case matches them; its query events
    // come from the listener set in initEven.
    view = finder.findRequiredView(source, R.id.friend_searchview, "field 'friendSearchview' and method 'onClick'");
    target.friendSearchview = finder.castView(view, R.id.friend_searchview, "field 'friendSearchview'", SearchView.class);
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendAddPeopleFriends = finder.findRequiredViewAsType(source, R.id.friend_add_people_friends, "field 'friendAddPeopleFriends'", TextView.class);
    view = finder.findRequiredView(source, R.id.friend_add_people_contacts, "field 'friendAddPeopleContacts' and method 'onClick'");
    target.friendAddPeopleContacts = finder.castView(view, R.id.friend_add_people_contacts, "field 'friendAddPeopleContacts'", TextView.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_add_people_qq, "field 'friendAddPeopleQq' and method 'onClick'");
    target.friendAddPeopleQq = finder.castView(view, R.id.friend_add_people_qq, "field 'friendAddPeopleQq'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_add_people_wechat, "field 'friendAddPeopleWechat' and method 'onClick'");
    target.friendAddPeopleWechat = finder.castView(view, R.id.friend_add_people_wechat, "field 'friendAddPeopleWechat'", TextView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAddFriend = finder.findRequiredViewAsType(source, R.id.activity_add_friend, "field 'activityAddFriend'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.friend_add_people_face, "field 'friend_add_people_face' and method 'onClick'");
    target.friend_add_people_face = finder.castView(view, R.id.friend_add_people_face, "field 'friend_add_people_face'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_add_people_twif, "field 'friend_add_people_twif' and method 'onClick'");
    target.friend_add_people_twif = finder.castView(view, R.id.friend_add_people_twif, "field 'friend_add_people_twif'", TextView.class);
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.add_friend_listview = finder.findRequiredViewAsType(source, R.id.add_friend_listview, "field 'add_friend_listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no view references, so it must not use these
    // fields once unbind has run.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.friendSearchview = null;
    target.friendAddPeopleFriends = null;
    target.friendAddPeopleContacts = null;
    target.friendAddPeopleQq = null;
    target.friendAddPeopleWechat = null;
    target.activityAddFriend = null;
    target.friend_add_people_face = null;
    target.friend_add_people_twif = null;
    target.add_friend_listview = null;

    // Listeners are removed through the kept views because the activity's fields are already null
    // at this point.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;

    this.target = null;
  }
}
