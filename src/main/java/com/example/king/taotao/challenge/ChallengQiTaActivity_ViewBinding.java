/*
 * Fills ChallengQiTaActivity's view fields from its layout by resource id and routes clicks on
 * go_back, dao_hang and again_challenge to the activity's onClick. The three clickable views are
 * kept in fields so unbind can detach their listeners. unbind then nulls each view field and the
 * target, and a second call throws.
 */
package com.example.king.taotao.challenge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;

public class ChallengQiTaActivity_ViewBinding<T extends ChallengQiTaActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the go_back view so unbind can remove its click listener.
   */
  private View view2131231213;

  /**
   * Holds the dao_hang view so unbind can remove its click listener.
   */
  private View view2131231089;

  /**
   * Holds the again_challenge view so unbind can remove its click listener.
   */
  private View view2131230835;

  @UiThread
  public ChallengQiTaActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field description if the id is missing from the
    // layout or the view has another type.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.biSaiState4 = finder.findRequiredViewAsType(source, R.id.bi_sai_state_4, "field 'biSaiState4'", TextView.class);
    target.biSaiStateTime = finder.findRequiredViewAsType(source, R.id.bi_sai_state_time, "field 'biSaiStateTime'", TextView.class);
    target.item4Image = finder.findRequiredViewAsType(source, R.id.item_4_image, "field 'item4Image'", CircleImageView.class);
    target.item4Name = finder.findRequiredViewAsType(source, R.id.item_4_name, "field 'item4Name'", TextView.class);
    target.item4PaiMing = finder.findRequiredViewAsType(source, R.id.item_4_pai_ming, "field 'item4PaiMing'", TextView.class);
    target.item4Distance = finder.findRequiredViewAsType(source, R.id.item_4_distance, "field 'item4Distance'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = finder.findRequiredView(source, R.id.again_challenge, "field 'again_challenge' and method 'onClick'");
    target.again_challenge = finder.castView(view, R.id.again_challenge, "field 'again_challenge'", Button.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.biSaiState4 = null;
    target.biSaiStateTime = null;
    target.item4Image = null;
    target.item4Name = null;
    target.item4PaiMing = null;
    target.item4Distance = null;
    target.listView = null;
    target.again_challenge = null;

    // Detaching the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;

    this.target = null;
  }
}
